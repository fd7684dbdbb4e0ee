package com.torrimex.zhang.ishareyouenjoy;

import java.util.TimerTask;

/**
 * Scheduled by the splash screen; when its delay is over it hands on to the chapter list.
 */
class SplashTimerTask extends TimerTask {

    final RSplashActivity activity;

    SplashTimerTask(RSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.goToMainActivity();
    }
}
