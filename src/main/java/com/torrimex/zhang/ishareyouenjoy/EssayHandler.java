/*
 * Handler bound to the essay activity. On message code 4 it sets the toolbar title to the current
 * chapter's name, converted with the current Chinese conversion type; other codes do nothing. It
 * is built with Handler's no-argument constructor, so messages run on the looper of the thread
 * that creates it.
 */
package com.torrimex.zhang.ishareyouenjoy;

import android.os.Handler;
import android.os.Message;

import com.zqc.opencc.android.lib.ChineseConverter;

import java.util.ArrayList;

class EssayHandler extends Handler {

    final EssayPageActivity activity;

    EssayHandler(EssayPageActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message message) {
        // Code 4 is what EssayPageProvider.previousChapter sends: the toolbar shows the chapter now
        // open. Nothing sends the other codes.
        if (message.what == 1) {
        } else if (message.what == 2) {
        } else if (message.what == 4) {
            // The title list is chosen by AppConfig.bookIndex and the entry by activity.fileIndex,
            // which has already been changed before the message is sent.
            ArrayList<String> chapterFileName = AppConfig.essayTitles.get(AppConfig.bookIndex);
            activity.toolbar.setTitle(ChineseConverter.convert(chapterFileName.get(activity.fileIndex), AppConfig.conversionType, activity.getApplicationContext()));
        } else {
        }
    }

}
