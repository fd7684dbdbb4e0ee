/*
 * A StoreClickListener fixed to the "fourclassical" app, opening its store page.
 */
package com.torrimex.zhang.ishareyouenjoy;

class FourClassicalClickListener extends StoreClickListener {

    FourClassicalClickListener(MoreActivity activity) {
        super(activity, "fourclassical");
    }

}
