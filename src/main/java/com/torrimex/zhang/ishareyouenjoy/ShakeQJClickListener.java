/*
 * A StoreClickListener fixed to the "shakeqj" app, opening its store page.
 */
package com.torrimex.zhang.ishareyouenjoy;

class ShakeQJClickListener extends StoreClickListener {

    ShakeQJClickListener(MoreActivity activity) {
        super(activity, "shakeqj");
    }

}
