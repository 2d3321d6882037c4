/*
 * Gathers unrelated single-method callbacks: ranking codecs by name, decoding one sRGB channel,
 * module and decoder factories, JSON parsing, resource release and a task continuation. The static
 * helpers map small integer codes to labels, run a composer function and then write three flags,
 * and retry a field compare-and-set. The class has no fields, so one instance can serve every
 * interface it implements.
 */
package app.helpers2;

import android.util.JsonReader;

import app.codec.Codec;
import app.codec.Decoder;
import app.codec.Decoders;
import app.codec.Source;
import app.colorspace.ColorSpaces;
import app.colorspace.ColorTransform;
import app.mediacodec.Capabilities;
import app.mediacodec.CodecInfo;
import app.platform.Handler;
import app.platform.Platform;
import app.json.JsonCodec;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Tasks;
import app.modules.Module;
import app.modules.Releasable;
import app.defaultmodules.DefaultModule;
import app.resources.ResourceHolder;
import kotlin.jvm.functions.Function2;
import app.composer.ComposerImpl;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.regex.Pattern;

import org.prebid.mobile.rendering.bidding.loader.BidLoader;

public final class CodecHelper implements Codec, ColorTransform, Capabilities.Filter, Handler, JsonCodec.Parser, SuccessContinuation, BidLoader.BidRefreshListener, Releasable {
    /**
     * Maps 1, 2 and 3 to labels; any other code reaches `throw null`, which raises a
     * NullPointerException.
     */
    public static String formatName(int i) {
        if (i == 1) return "Short";
        if (i == 2) return "Version A";
        if (i != 3) throw null;
        return "Version B";
    }

    /**
     * The function runs before any flag is written, and the flags follow in argument order, so
     * whatever reads the composer sees first, then second, then third.
     */
    public static void invokeAndSetFlags(int key, Function2 function, ComposerImpl composer, boolean first, boolean second, boolean third) {
        function.invoke(composer, key);
        composer.writeFlag(first);
        composer.writeFlag(second);
        composer.writeFlag(third);
    }

    /**
     * Retries the swap as long as the field still holds expected; it returns true once value is
     * stored and false once the field holds something other than expected.
     */
    public static boolean compareAndSetField(AtomicReferenceFieldUpdater updater, Object owner, Slot expected, Slot value) {
        do {
            if (updater.compareAndSet(owner, expected, value)) return true;
        } while (updater.get(owner) == expected);
        return false;
    }

    /**
     * Releases the resource held inside the wrapper; an argument that is not a wrapper fails the
     * cast with a ClassCastException.
     */
    @Override
    public void accept(Object o) {
        ((ResourceHolder.Wrapper) o).resource.release();
    }

    @Override
    public Module[] createModules() {
        return new Module[]{new DefaultModule()};
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * The cast checks that the argument is the remote-config type, then the method returns a task
     * already completed with a null result, so the chain goes on without waiting.
     */
    @Override
    public Task then(Object o) {
        com.google.firebase.remoteconfig.internal.c_2.a_2 config = (com.google.firebase.remoteconfig.internal.c_2.a_2) o;
        return Tasks.forResult(null);
    }

    // Google and Android software codecs rank first; the raw MTK audio decoder is excluded before API 26
    @Override
    public int score(Object o) {
        CodecInfo info = (CodecInfo) o;
        Pattern pattern = Capabilities.CODEC_PATTERN;
        String name = info.name;
        // Worked cases: "c2.android.aac.decoder" scores 1; "OMX.MTK.AUDIO.DECODER.RAW" scores -1
        // on SDK 25 and 0 on SDK 26; any other name scores 0.
        return !name.startsWith("OMX.google") && !name.startsWith("c2.android") ? (Platform.SDK_INT < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? -1 : 0 : 1;
    }

    @Override
    public Object parse(JsonReader reader) {
        return JsonCodec.read(reader);
    }

    /**
     * Builds a decoder for the source with the default codec options; callers cannot pass options
     * of their own here.
     */
    @Override
    public Decoder createDecoder(Source source) {
        return Decoders.create(source, Codec.Options.DEFAULT);
    }

    // sRGB-to-linear transfer curve applied to the magnitude, keeping the sign
    @Override
    public double transform(double value) {
        float[] table = ColorSpaces.LINEAR_TABLE;
        double magnitude;
        if (value < 0.0) {
            magnitude = -value;
        } else {
            magnitude = value;
        }
        // Below the 0.04045 threshold the curve is linear and above it a 2.4 power; copySign then
        // restores the input's sign. Example: -0.5 gives magnitude 0.5, pow(0.526066, 2.4) ≈
        // 0.214, so the result is ≈ -0.214; 0.02 gives 0.02 × 0.0774 ≈ 0.00155.
        return Math.copySign(magnitude >= 0.04045 ? Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4) : magnitude * 0.07739938080495357, value);
    }
}
