package com.torrimex.zhang.ishareyouenjoy;

import android.os.Handler;
import android.os.Message;

class EssayHandler extends Handler {

    final EssayPageActivity activity;

    EssayHandler(EssayPageActivity activity) {
        this.activity = activity;
    }


    // Messages are received but not acted upon.
    @Override
    public void handleMessage(Message message) {
        // Code 4 is what EssayPageProvider.previousPage sends; every code falls through with no
        // action.
        if (message.what == 1) {
        } else if (message.what == 2) {
        } else if (message.what == 4) {
        } else {
        }
    }

}
