/*
 * A StoreClickListener fixed to the "chinalaw" app, opening its store page.
 */
package com.torrimex.zhang.ishareyouenjoy;

class ChinaLawClickListener extends StoreClickListener {

    ChinaLawClickListener(MoreActivity activity) {
        super(activity, "chinalaw");
    }

}
