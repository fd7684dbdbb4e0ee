// Stand-in for the centred-title toolbar widget, which no registry serves: a plain support Toolbar
// with the layout inflater's constructor; the app only calls setTitle and setVisibility on it.
package com.me.kareluo.custom.toolbar;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

public class TitleToolbar extends Toolbar {

    public TitleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
