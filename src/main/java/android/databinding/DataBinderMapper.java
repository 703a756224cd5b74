/*
 * Maps layout ids to binding classes and back. getDataBinder takes the inflated root view and a
 * layout id, checks that the root's tag is the expected "layout/<name>_0" string, and builds the
 * matching binding. getLayoutId turns such a tag back into its layout id. convertBrIdToString
 * turns a variable id into its name through the InnerBrLookup table, whose positions must follow
 * the BR numbering. Seven layouts are known, and each has a case in both switches, so adding a
 * layout means adding it to both.
 */
package android.databinding;

/**
 * Written as the data-binding compiler (1.3.x) would write it for this app: DataBindingUtil creates
 * one with new DataBinderMapper() and asks it for the binding class of a layout, found by the
 * layout id and checked by the root view's "layout/<name>_0" tag.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    /**
     * Returns null for a layout id outside the seven cases, so the caller gets no binding rather
     * than an exception; a known id with a wrong tag throws instead.
     */
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch(layoutId) {
                case cn.welraria.app.R.layout.ag_activity_myorder: {
                    final Object tag = view.getTag();
                    // A known layout whose root carries no tag cannot be checked, so this is
                    // treated as an error rather than a miss.
                    if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    // The tag must match exactly, including the "_0" suffix; a tag from another
                    // layout, such as "layout/dialog_auth_0" under this id, falls through to the
                    // throw below.
                    if ("layout/ag_activity_myorder_0".equals(tag)) {
                        return new cn.welraria.app.databinding.AgActivityMyorderBindingImpl(bindingComponent, view);
                    }
                    throw new java.lang.IllegalArgumentException("The tag for ag_activity_myorder is invalid. Received: " + tag);
                }
                case cn.welraria.app.R.layout.ag_activity_myorderinfo: {
                    final Object tag = view.getTag();
                    if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/ag_activity_myorderinfo_0".equals(tag)) {
                        return new cn.welraria.app.databinding.AgActivityMyorderinfoBindingImpl(bindingComponent, view);
                    }
                    throw new java.lang.IllegalArgumentException("The tag for ag_activity_myorderinfo is invalid. Received: " + tag);
                }
                case cn.welraria.app.R.layout.dialog_aliapy_first: {
                    final Object tag = view.getTag();
                    if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/dialog_aliapy_first_0".equals(tag)) {
                        return new cn.welraria.app.databinding.DialogAliapyFirstBindingImpl(bindingComponent, view);
                    }
                    throw new java.lang.IllegalArgumentException("The tag for dialog_aliapy_first is invalid. Received: " + tag);
                }
                case cn.welraria.app.R.layout.dialog_aliapy_second: {
                    final Object tag = view.getTag();
                    if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/dialog_aliapy_second_0".equals(tag)) {
                        return new cn.welraria.app.databinding.DialogAliapySecondBindingImpl(bindingComponent, view);
                    }
                    throw new java.lang.IllegalArgumentException("The tag for dialog_aliapy_second is invalid. Received: " + tag);
                }
                case cn.welraria.app.R.layout.dialog_auth: {
                    final Object tag = view.getTag();
                    if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/dialog_auth_0".equals(tag)) {
                        return new cn.welraria.app.databinding.DialogAuthBindingImpl(bindingComponent, view);
                    }
                    throw new java.lang.IllegalArgumentException("The tag for dialog_auth is invalid. Received: " + tag);
                }
                case cn.welraria.app.R.layout.activity_clerkinfo: {
                    final Object tag = view.getTag();
                    if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/activity_clerkinfo_0".equals(tag)) {
                        return new cn.welraria.app.databinding.ActivityClerkinfoBindingImpl(bindingComponent, view);
                    }
                    throw new java.lang.IllegalArgumentException("The tag for activity_clerkinfo is invalid. Received: " + tag);
                }
                case cn.welraria.app.R.layout.activity_clerkmanage: {
                    final Object tag = view.getTag();
                    if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/activity_clerkmanage_0".equals(tag)) {
                        return new cn.welraria.app.databinding.ActivityClerkmanageBindingImpl(bindingComponent, view);
                    }
                    throw new java.lang.IllegalArgumentException("The tag for activity_clerkmanage is invalid. Received: " + tag);
                }
        }
        return null;
    }

    android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        // No layout of this app has a merge root, so none binds to several views.
        return null;
    }

    /**
     * Inverse of the switch above: returns the layout id for a known tag and 0 for null or any
     * other string, so 0 means no match.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Switching on the hash finds a candidate case in one step; the equals check in each case
        // still confirms the string, since a different tag can share a hash. On a hash hit with no
        // string match, break leads to the 0 below.
        final int code = tag.hashCode();
        switch(code) {
            // A case is reached only when the tag's hashCode equals its constant, so a changed tag
            // string also needs a matching constant here or the lookup returns 0.
            case 1830274743: {
                if(tag.equals("layout/ag_activity_myorder_0")) {
                    return cn.welraria.app.R.layout.ag_activity_myorder;
                }
                break;
            }
            case 243385573: {
                if(tag.equals("layout/ag_activity_myorderinfo_0")) {
                    return cn.welraria.app.R.layout.ag_activity_myorderinfo;
                }
                break;
            }
            case -275801184: {
                if(tag.equals("layout/dialog_aliapy_first_0")) {
                    return cn.welraria.app.R.layout.dialog_aliapy_first;
                }
                break;
            }
            case 1533444550: {
                if(tag.equals("layout/dialog_aliapy_second_0")) {
                    return cn.welraria.app.R.layout.dialog_aliapy_second;
                }
                break;
            }
            case -19903477: {
                if(tag.equals("layout/dialog_auth_0")) {
                    return cn.welraria.app.R.layout.dialog_auth;
                }
                break;
            }
            case 1095707145: {
                if(tag.equals("layout/activity_clerkinfo_0")) {
                    return cn.welraria.app.R.layout.activity_clerkinfo;
                }
                break;
            }
            case 652635776: {
                if(tag.equals("layout/activity_clerkmanage_0")) {
                    return cn.welraria.app.R.layout.activity_clerkmanage;
                }
                break;
            }
        }
        return 0;
    }

    /**
     * Ids index sKeys directly: 0 gives "_all" and 4 gives "order", matching BR; negative ids or
     * ids of 5 and up return null instead of throwing.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    private static class InnerBrLookup {
        /**
         * Positions are the variable ids, so entries may only be appended in BR order; reordering
         * would make every later id report the wrong name.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"itemsbean"
            ,"orderItem"
            ,"getOrderInfo"
            ,"order"};
    }
}
