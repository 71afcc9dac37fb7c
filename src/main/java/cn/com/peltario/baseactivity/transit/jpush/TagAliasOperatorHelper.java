package cn.com.peltario.baseactivity.transit.jpush;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Push tag operations of the live-bus screen: each handleAction adds, sets, deletes or clears the
 * device's push tags (one tag per followed line and direction). The tags are kept here, where
 * the push service's registration would hold them.
 */
public class TagAliasOperatorHelper {
    public static final int ACTION_ADD = 1;
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_CLEAN = 4;

    public static int sequence = 1;

    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();
    private final Set<String> tags = new LinkedHashSet<>();

    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
    }

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void handleAction(Context context, int sequence, TagAliasBean bean) {
        if (bean == null) return;
        switch (bean.action) {
            case ACTION_ADD:
                if (bean.tags != null) tags.addAll(bean.tags);
                break;
            case ACTION_SET:
                tags.clear();
                if (bean.tags != null) tags.addAll(bean.tags);
                break;
            case ACTION_DELETE:
                if (bean.tags != null) tags.removeAll(bean.tags);
                break;
            case ACTION_CLEAN:
                tags.clear();
                break;
            default:
                return;
        }
        Log.d("TagAliasOperatorHelper", "seq " + sequence + " action " + bean.action + " tags " + tags);
    }

}
