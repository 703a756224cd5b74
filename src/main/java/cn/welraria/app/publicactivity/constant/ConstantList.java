/*
 * Builds fixed option lists for dictionary pickers as DictionaryDetailssBean code/label pairs,
 * without any server lookup. Every call creates a new ArrayList, so a caller can change the
 * returned list without affecting later calls. The account-type options depend on the status
 * argument. The merchant contact-type and merchant-type lists are always the same.
 */
package cn.welraria.app.publicactivity.constant;

import cn.welraria.app.bean.get.GetDictionaries;

import java.util.ArrayList;
import java.util.List;

//字典表选择器数据
public class ConstantList {
    //账户属性
    public  static List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> get_accountType_list(String status){
        // status is compared by calling equals on it, so a null status throws
        // NullPointerException. Any value other than "1", "2" or "3" returns an empty list.
        List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> list=new ArrayList<GetDictionaries.DictionariesBean.DictionaryDetailssBean>();
        // Status "1" offers only code "1", the public account.
        if (status.equals("1")){
            list.clear();
            GetDictionaries.DictionariesBean.DictionaryDetailssBean dictionaryDetailssBean = new GetDictionaries.DictionariesBean.DictionaryDetailssBean("1","公账");
            list.add(dictionaryDetailssBean);
        }

        // Status "2" offers code "2" (legal-person private account) and code "3" (non-legal-person
        // private account), in that order.
        if (status.equals("2")){
            list.clear();
            GetDictionaries.DictionariesBean.DictionaryDetailssBean dictionaryDetailssBean1 = new GetDictionaries.DictionariesBean.DictionaryDetailssBean("2","法人私账");
            GetDictionaries.DictionariesBean.DictionaryDetailssBean dictionaryDetailssBean2 = new GetDictionaries.DictionariesBean.DictionaryDetailssBean("3","非法人私账");
            list.add(dictionaryDetailssBean1);
            list.add(dictionaryDetailssBean2);
        }
        // Status "3" offers only code "2", the legal-person private account.
        if (status.equals("3")){
            list.clear();
            GetDictionaries.DictionariesBean.DictionaryDetailssBean dictionaryDetailssBean2 = new GetDictionaries.DictionariesBean.DictionaryDetailssBean("2","法人私账");
            list.add(dictionaryDetailssBean2);
        }

        return  list;

    }


    //商户联系人联系人类型（1法人2实际控制人3代理人0其他）
    public  static List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> get_merContactType_list(){
        List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> list=new ArrayList<GetDictionaries.DictionariesBean.DictionaryDetailssBean>();

        // Codes follow the mapping in the comment above: 1 legal person, 2 actual controller, 3
        // agent, 0 other.
        GetDictionaries.DictionariesBean.DictionaryDetailssBean dictionaryDetailssBean1 = new GetDictionaries.DictionariesBean.DictionaryDetailssBean("1","法人");
        GetDictionaries.DictionariesBean.DictionaryDetailssBean dictionaryDetailssBean2 = new GetDictionaries.DictionariesBean.DictionaryDetailssBean("2","实际控制人");
        GetDictionaries.DictionariesBean.DictionaryDetailssBean dictionaryDetailssBean3 = new GetDictionaries.DictionariesBean.DictionaryDetailssBean("3","代理人");
        // Code "0" is added last, so the picker order is 1, 2, 3, 0 rather than sorted by code.
        GetDictionaries.DictionariesBean.DictionaryDetailssBean dictionaryDetailssBean4 = new GetDictionaries.DictionariesBean.DictionaryDetailssBean("0","其他");
        list.add(dictionaryDetailssBean1);
        list.add(dictionaryDetailssBean2);
        list.add(dictionaryDetailssBean3);
        list.add(dictionaryDetailssBean4);


        return  list;

    }

    //商户类型（1公司2个体工商户）
    public  static List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> get_merchType_list(){
        List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> list=new ArrayList<GetDictionaries.DictionariesBean.DictionaryDetailssBean>();
        // Code "1" is company and code "2" is individual business, matching the comment above.
        GetDictionaries.DictionariesBean.DictionaryDetailssBean dictionaryDetailssBean2 = new GetDictionaries.DictionariesBean.DictionaryDetailssBean("1","公司");
        GetDictionaries.DictionariesBean.DictionaryDetailssBean dictionaryDetailssBean3 = new GetDictionaries.DictionariesBean.DictionaryDetailssBean("2","个体工商户");
        list.add(dictionaryDetailssBean2);
        list.add(dictionaryDetailssBean3);


        return  list;

    }



}
