/*
 * Holds a list of entries, each with a problem, an answer and a url string.
 */
package cn.welraria.app.bean;

import java.util.List;

public class Common_ProblemBean {

    /**
     * Null until set; stored by reference.
     */
    private List<ProxyListBean> ProxyList;

    public List<ProxyListBean> getProxyList() {
        return ProxyList;
    }

    public void setProxyList(List<ProxyListBean> ProxyList) {
        this.ProxyList = ProxyList;
    }

    /**
     * Static nested class with only the implicit no-argument constructor, so entries start empty
     * and are filled through setters.
     */
    public static class ProxyListBean {

        private String Problem;
        private String Answer;
        private String Url;

        public String getProblem() {
            return Problem;
        }

        public void setProblem(String Problem) {
            this.Problem = Problem;
        }

        public String getAnswer() {
            return Answer;
        }

        public void setAnswer(String Answer) {
            this.Answer = Answer;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }
    }
}
