/*
 * Holds a message text, a boolean flag and an int card state, which read null, false and 0 until
 * their setters run.
 */
package cn.welraria.app.bean;

public class StoreGetInPartPlusMessBean {

    private String Text;
    private boolean isPorated;
    private int CardState;

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    /**
     * The boolean getter uses the is prefix, so the bean property is named porated.
     */
    public boolean isPorated() {
        return isPorated;
    }

    public void setPorated(boolean porated) {
        isPorated = porated;
    }

    public int getCardState() {
        return CardState;
    }

    public void setCardState(int cardState) {
        CardState = cardState;
    }
}
