/*
 * A StoreClickListener fixed to the "chinawisdom" app, opening its store page.
 */
package com.torrimex.zhang.ishareyouenjoy;

class ChinaWisdomClickListener extends StoreClickListener {

    ChinaWisdomClickListener(MoreActivity activity) {
        super(activity, "chinawisdom");
    }

}
