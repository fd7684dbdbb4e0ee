/*
 * A StoreClickListener fixed to the "worldfamous" app, opening its store page.
 */
package com.torrimex.zhang.ishareyouenjoy;

class WorldFamousClickListener extends StoreClickListener {

    WorldFamousClickListener(MoreActivity activity) {
        super(activity, "worldfamous");
    }

}
