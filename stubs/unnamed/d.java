package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in name: appcompat's AlertDialog under its shortened name, with its Builder as
 * {@link a}. Some callers set the builder's parameters directly on the field {@code a}; those
 * are handed to the real builder when the dialog is created.
 */
public class d extends AlertDialog {

    protected d(Context context) {
        super(context);
    }

    /** AlertDialog.Builder: a/b(text) title/message, a/b(res, listener) positive/negative button, b() create, c() show. */
    public static class a extends AlertDialog.Builder {

        /** The dialog parameters callers fill in by hand. */
        public final Params a;

        public a(Context context) {
            super(context);
            a = new Params(context);
        }

        public a a(CharSequence title) {
            setTitle(title);
            return this;
        }

        public a a(int titleId) {
            setTitle(titleId);
            return this;
        }

        public Context a() {
            return getContext();
        }

        public a b(CharSequence message) {
            setMessage(message);
            return this;
        }

        public a a(int textId, DialogInterface.OnClickListener listener) {
            setPositiveButton(textId, listener);
            return this;
        }

        public a b(int textId, DialogInterface.OnClickListener listener) {
            setNegativeButton(textId, listener);
            return this;
        }

        public AlertDialog b() {
            if (a.h != null) {
                setMessage(a.h);
            }
            if (a.i != null) {
                setPositiveButton(a.i, a.k);
            }
            if (a.l != null) {
                setNegativeButton(a.l, a.n);
            }
            if (a.v != null) {
                if (a.H) {
                    setSingleChoiceItems(a.v, a.I, a.x);
                } else {
                    setItems(a.v, a.x);
                }
            }
            return create();
        }

        public AlertDialog c() {
            AlertDialog dialog = b();
            dialog.show();
            return dialog;
        }
    }

    /**
     * The parameter fields of AlertController.AlertParams that callers set: a context, h message,
     * i/k positive text and listener, l/n negative text and listener, v/x items and their
     * listener, H single choice, I checked item.
     */
    public static class Params {
        public final Context a;
        public CharSequence h;
        public CharSequence i;
        public DialogInterface.OnClickListener k;
        public CharSequence l;
        public DialogInterface.OnClickListener n;
        public CharSequence[] v;
        public DialogInterface.OnClickListener x;
        public boolean H;
        public int I = -1;

        Params(Context context) {
            a = context;
        }
    }
}
