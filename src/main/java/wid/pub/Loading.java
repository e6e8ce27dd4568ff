/*
 * Shows a single blocking "Loading ... " progress dialog over an Activity and closes it. show
 * posts to the main thread and replaces any dialog still open. dismiss closes whatever dialog
 * progress holds about one second after it is called. Because both go through the shared static
 * progress field, a show call made during that second has its new dialog closed too.
 */
package wid.pub;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

public class Loading {

    /**
     * The last dialog that show built; dismiss reads it when its timer fires, not when dismiss is
     * called.
     */
    public static ProgressDialog progress;

    public static void show(final Context context)
    {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                // context must be an Activity; nothing is shown for one that is already finishing.
                if (!((Activity) context).isFinishing())
                {
                    try
                    {
                        // A dialog still open from an earlier call is closed before its reference
                        // is overwritten.
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                        progress = new ProgressDialog(context);
                        progress.setTitle("");
                        progress.setMessage("Loading ... ");
                        // Not cancelable, so back does not close it; only dismiss or a later show
                        // does.
                        progress.setCancelable(false);
                        progress.setProgress(0);
                        progress.show();

                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Returns at once; the dialog closes about 1000 ms later, on the looper of the thread that
     * called dismiss, or on the main looper if that thread has none.
     */
    public static void dismiss()
    {
        // CountDownTimer needs a Looper on the calling thread, so a thread without one posts this
        // to the main thread.
        if (Looper.myLooper() == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
            return;
        }
        try {
            CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                }
            };

            countDownTimer.start();

        }catch (Exception e)
        {
            e.printStackTrace();
        }


    }
}
