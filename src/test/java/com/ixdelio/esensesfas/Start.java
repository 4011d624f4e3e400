package com.ixdelio.esensesfas;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): starts the backend stand-in, has Robolectric create the Application
 * and the manifest's launcher activity, prints what the screen shows and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Harness.startServer();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity screen = Harness.open(cls, launch);
        File png = Harness.snapshot(screen, "start");
        System.out.println("Backend stand-in: " + ConstantCode.domainUrl);
        System.out.println("Screen " + cls.getSimpleName() + " shows: " + Harness.screen(screen));
        System.out.println("Picture: " + png.getPath());
    }
}
