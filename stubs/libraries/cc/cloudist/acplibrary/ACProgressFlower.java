// Stand-in for the cc.cloudist acplibrary's ACProgressFlower, which no registry serves: a plain
// Dialog with a spinning ProgressBar and a line of text, made through its Builder. show() and
// dismiss() are Dialog's own.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ACProgressFlower extends Dialog {

    private ACProgressFlower(Context context, String text) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        content.addView(new ProgressBar(context));
        if (text != null) {
            TextView label = new TextView(context);
            label.setText(text);
            label.setPadding(pad, 0, 0, 0);
            content.addView(label);
        }
        setContentView(content);
    }

    public static class Builder {
        private final Context context;
        private String text;

        public Builder(Context context) {
            this.context = context;
        }

        /** Accepted for the callers' sake; this plain spinner always turns the same way. */
        public Builder direction(int direction) {
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(context, text);
        }
    }
}
