package I2;

import android.view.View;

import com.getkeepsafe.taptargetview.TapTarget;

/**
 * A tap target on a view (taptargetview's TapTarget.forView) under its minified name: e outer circle
 * colour, f target circle colour, g title text colour, h description text colour (colour resources),
 * i title and j description text size (sp), k cancelable, l drawShadow.
 */
public final class k {
    public final View a;
    public final CharSequence b;
    public final CharSequence c;
    public int e = -1;
    public int f = -1;
    public int g = -1;
    public int h = -1;
    public int i = 20;
    public int j = 18;
    public boolean k = true;
    public boolean l;

    public k(View view, CharSequence title, CharSequence description) {
        this.a = view;
        this.b = title;
        this.c = description;
    }

    /** The library's TapTarget with these settings. */
    public final TapTarget build() {
        TapTarget target = TapTarget.forView(a, b, c)
                .titleTextSize(i)
                .descriptionTextSize(j)
                .cancelable(k)
                .drawShadow(l);
        if (e != -1) target.outerCircleColor(e);
        if (f != -1) target.targetCircleColor(f);
        if (g != -1) target.titleTextColor(g);
        if (h != -1) target.descriptionTextColor(h);
        return target;
    }
}
