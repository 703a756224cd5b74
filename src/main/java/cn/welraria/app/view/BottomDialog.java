/*
 * Dialog whose content always sits in a bottom sheet: each setContentView overload goes through
 * wrapInBottomSheet, which builds a CoordinatorLayout around the content and links the sheet's
 * behavior so that hiding the sheet dismisses the dialog. The constructors remove the title bar.
 * onCreate sizes the window to match its parent in both dimensions, so the coordinator fills the
 * window instead of wrapping the sheet.
 */
package cn.welraria.app.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatDialog;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import cn.welraria.app.R;

public class BottomDialog extends AppCompatDialog {

    BottomSheetBehavior<FrameLayout> mBehavior;

    /**
     * Shared by every wrapped sheet: when the sheet reaches STATE_HIDDEN, for example after a
     * swipe down, the dialog is dismissed. Slide progress is ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetCallback =
            new BottomSheetBehavior.BottomSheetCallback() {
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                    }
                }

                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            };

    public BottomDialog(@NonNull Context context) {
        this(context, R.style.BottomSheetDialog);
    }

    public BottomDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, BottomDialog.getThemeResId(context, theme));
        // We hide the title bar for any style configuration. Otherwise, there will be a gap
        // above the bottom sheet when it is expanded.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Skips getThemeResId and uses the superclass's theme choice for this constructor; the title
     * bar is still removed.
     */
    protected BottomDialog(@NonNull Context context, boolean cancelable,
                           DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        super.setContentView(wrapInBottomSheet(layoutResId, null, null));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
    @Override
    public void setContentView(@NonNull View view) {
        // Passing 0 as the layout id together with a view skips inflation in wrapInBottomSheet.
        super.setContentView(wrapInBottomSheet(0, view, null));
    }
    @Override
    public void setContentView(@NonNull View view, ViewGroup.LayoutParams params) {
        super.setContentView(wrapInBottomSheet(0, view, params));
    }
    /**
     * Inflates a new coordinator on every call and adds the content to its design_bottom_sheet
     * frame. A layout id is inflated only when it is nonzero and no view was passed in.
     */
    private View wrapInBottomSheet(int layoutResId, View view, ViewGroup.LayoutParams params) {


        final CoordinatorLayout coordinator = (CoordinatorLayout) View.inflate(getContext(), R.layout.design_bottom_sheet_dialog, null);

        if (layoutResId != 0 && view == null) {
            view = getLayoutInflater().inflate(layoutResId, coordinator, false);
        }

        final FrameLayout bottomSheet = coordinator.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior.from(bottomSheet).setBottomSheetCallback(mBottomSheetCallback);

        if (params == null) {
            bottomSheet.addView(view);
        } else {
            bottomSheet.addView(view, params);
        }
        // We treat the CoordinatorLayout as outside the dialog though it is technically inside
        if (shouldWindowCloseOnTouchOutside()) {
            coordinator.findViewById(R.id.touch_outside).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isShowing()) {
                        cancel();
                    }
                }
            });
        }

        return coordinator;
    }

    /**
     * Returns true below API 11. Otherwise it returns the theme's windowCloseOnTouchOutside value,
     * where nonzero data means enabled and an attribute the theme cannot resolve counts as false.
     */
    private boolean shouldWindowCloseOnTouchOutside() {
        if (Build.VERSION.SDK_INT < 11) {
            return true;
        }
        TypedValue value = new TypedValue();
        if (getContext().getTheme().resolveAttribute(android.R.attr.windowCloseOnTouchOutside,
                value, true)) {
            return value.data != 0;
        }
        return false;
    }

    /**
     * Zero means resolve the theme from the context: getThemeResId(ctx, 0) returns the resource id
     * of bottomSheetDialogTheme, or the design library's light bottom sheet theme when that
     * attribute is missing. Any nonzero id is returned unchanged.
     */
    private static int getThemeResId(Context context, int themeId) {
        if (themeId == 0) {
            // If the provided theme is 0, then retrieve the bottomSheetDialogTheme from our theme
            TypedValue outValue = new TypedValue();
            if (context.getTheme()
                    .resolveAttribute(R.attr.bottomSheetDialogTheme, outValue, true)) {
                themeId = outValue.resourceId;
            } else {
                // Fallback to the design library's light bottom sheet theme
                themeId = R.style.Theme_Design_Light_BottomSheetDialog;
            }

        }
        return themeId;
    }
}
