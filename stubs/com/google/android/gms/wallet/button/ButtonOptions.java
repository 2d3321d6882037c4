// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served): the options of a pay button.
package com.google.android.gms.wallet.button;

import android.os.Parcel;
import android.os.Parcelable;

public class ButtonOptions implements Parcelable {
    /** Button type, theme (2 is light), corner radius in px, allowed payment methods JSON. */
    public int b;
    public int c;
    public int d;
    public String e;

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(b);
        dest.writeInt(c);
        dest.writeInt(d);
        dest.writeString(e);
    }

    public static final Creator<ButtonOptions> CREATOR = new Creator<ButtonOptions>() {
        @Override
        public ButtonOptions createFromParcel(Parcel source) {
            ButtonOptions options = new ButtonOptions();
            options.b = source.readInt();
            options.c = source.readInt();
            options.d = source.readInt();
            options.e = source.readString();
            return options;
        }

        @Override
        public ButtonOptions[] newArray(int size) {
            return new ButtonOptions[size];
        }
    };

    /** Builds options; the options being built are this$0, as the code reads them. */
    public static final class Builder {
        public final ButtonOptions this$0 = new ButtonOptions();
    }
}
