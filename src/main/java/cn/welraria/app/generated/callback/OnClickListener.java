/*
 * Forwards a view click to a Listener, tagged with the fixed source id given when it was built.
 */
package cn.welraria.app.generated.callback;

/**
 * A callback receiving a click event from a View.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View view) {
        // The id lets one Listener tell apart several click sources.
        mListener._internalCallbackOnClick(mSourceId, view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
