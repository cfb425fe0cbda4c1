/*
 * Click listener whose behaviour is fixed by the constructor used, recorded in mode and dispatched
 * in onClick. Mode 0 finds a public method with the given name that takes a View, searching the
 * view's context chain. It caches that method and its context on the first click and invokes them
 * on every click. Any other mode slides a FrameLayout panel and its Button in or out with 500 ms
 * translate animations. It then flips the activity's panelOpen flag. The fields view, source,
 * target and hostContext hold different objects in each mode.
 */
package app.ui2;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelvabex.sylara.Actividades.ActivityAgregarPresupuesto;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class PanelToggleClickListener implements View.OnClickListener {
    public final View view;
    /**
     * Holds the handler method name as a String in mode 0, or the panel Button in mode 1.
     */
    public final Object source;
    public final int mode;

    /**
     * Holds the context that declares the resolved handler in mode 0, set on the first click, or
     * the budget activity in mode 1.
     */
    public Context hostContext;
    /**
     * Holds the cached reflected Method in mode 0, null until the first click resolves it, or the
     * FloatingActionButton in mode 1.
     */
    public Object target;

    // mode == 0: resolves and invokes an android:onClick handler method by name
    public PanelToggleClickListener(@NonNull View view, @NonNull String methodName) {
        mode = 0;
        this.view = view;
        source = methodName;
    }

    // mode == 1: toggles the sliding panel of the budget screen
    public PanelToggleClickListener(@NonNull ActivityAgregarPresupuesto context, @NonNull FrameLayout scrollView, @NonNull Button button, FloatingActionButton fab) {
        mode = 1;

        hostContext = context;
        this.view = scrollView;
        source = button;
        target = fab;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // Lookup runs only while nothing is cached, so later clicks skip the walk.
                if (target == null) {
                    Context context = view.getContext();
                    // Walks from the view's context inward through ContextWrapper base contexts
                    // and stops at the first unrestricted one whose class has a public method with
                    // the name in source taking a View.
                    while (context != null) {
                        try {
                            if (!context.isRestricted()) {
                                final Method method =
                                        context.getClass().getMethod((String) source, View.class);
                                if (method != null) {
                                    target = method;
                                    hostContext = context;
                                    break;
                                }
                            }
                        } catch (NoSuchMethodException ignored) {
                        }

                        // Unwraps one level; a context that is not a wrapper ends the search.
                        if (context instanceof ContextWrapper) {
                            context = ((ContextWrapper) context).getBaseContext();
                        } else {
                            context = null;
                        }
                    }

                    // A match breaks out with context still non-null, so null here means the chain
                    // was exhausted.
                    if (context == null) {
                        int id = view.getId();
                        // When the view has an id, its resource entry name is appended to the
                        // message; NO_ID gives an empty suffix.
                        final String idText = id == View.NO_ID ? "" : " with id '"
                                + view.getContext().getResources().getResourceEntryName(id) + "'";
                        throw new IllegalStateException("Could not find method "
                                + source
                                + "(View) in a parent or ancestor Context for android:onClick "
                                + "attribute defined on view " + view.getClass() + idText);
                    }
                }

                // Calls the handler on the context that declared it, passing the clicked view;
                // reflection failures are rethrown as IllegalStateException with the cause kept.
                try {
                    ((Method) target).invoke(hostContext, v);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(
                            "Could not execute non-public method for android:onClick", e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(
                            "Could not execute method for android:onClick", e);
                }
                break;

            // Every mode other than 0 lands here, and these casts rely on the fields set by the
            // mode 1 constructor.
            default:
                ActivityAgregarPresupuesto activity = (ActivityAgregarPresupuesto) hostContext;
                FrameLayout scrollView = (FrameLayout) this.view;
                Button button = (Button) source;

                float translateY;
                // Opening: the panel slides up from one panel-height below to its laid-out place,
                // the button moves the same way, and bringToFront draws the button above the
                // panel.
                if (!activity.state.panelOpen) {
                    scrollView.setVisibility(View.VISIBLE);

                    Animation animation = new TranslateAnimation(0, 0, scrollView.getHeight(), 0);
                    animation.setDuration(500);
                    // setFillAfter keeps the last animation frame in place after the 500 ms run
                    // ends.
                    animation.setFillAfter(true);
                    scrollView.startAnimation(animation);

                    Animation bAnimation = new TranslateAnimation(0, 0, scrollView.getHeight(), 0);
                    bAnimation.setDuration(500);
                    bAnimation.setFillAfter(true);
                    button.startAnimation(bAnimation);
                    button.bringToFront();

                    FloatingActionButton fab = (FloatingActionButton) target;
                    // The offset is based on the fab's translation, not the button's; with fab at
                    // 0 and a 600 px panel, the button gets -600.
                    translateY = fab.getTranslationY() - scrollView.getHeight();
                } else {
                    // Closing slides the panel down by its height but leaves it VISIBLE.
                    Animation animation = new TranslateAnimation(0, 0, 0, scrollView.getHeight());
                    animation.setDuration(500);
                    animation.setFillAfter(true);
                    scrollView.startAnimation(animation);

                    Animation bAnimation = new TranslateAnimation(0, 0, -scrollView.getHeight(), 0);
                    bAnimation.setDuration(500);
                    bAnimation.setFillAfter(true);
                    button.startAnimation(bAnimation);

                    // Continuing the example, a button at -600 with a 600 px panel returns to 0.
                    translateY = button.getTranslationY() + scrollView.getHeight();
                }

                // Sets the button's resting offset at once; the view animation plays over it.
                button.setTranslationY(translateY);

                // Records the new state so the next click takes the other branch.
                activity.state.panelOpen = !activity.state.panelOpen;
        }
    }
}
