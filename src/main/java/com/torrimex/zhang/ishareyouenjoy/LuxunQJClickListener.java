/*
 * A StoreClickListener fixed to the "luxunqj" app, opening its store page.
 */
package com.torrimex.zhang.ishareyouenjoy;

class LuxunQJClickListener extends StoreClickListener {

    LuxunQJClickListener(MoreActivity activity) {
        super(activity, "luxunqj");
    }

}
