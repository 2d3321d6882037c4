/*
 * Wraps a byte-array packet as a file-save input with value semantics. The constructor rejects a
 * null packet and keeps only the packet, so the output options it reports are always null.
 * Equality, hash and text form all come from the packet alone.
 */
package app.holders;

import app.callbacks.CaptureUseCase;

import androidx.camera.core.processing.Packet;

public final class ByteInputPacket extends FileSaveStep.Input {
    public final Packet<byte[]> packet;

    public ByteInputPacket(Packet<byte[]> dispatchItemView, CaptureUseCase.OutputOptions outputOptions) {
        if (dispatchItemView == null) {
            throw new NullPointerException("Null packet");
        }
        this.packet = dispatchItemView;
    }

    @Override
    public final CaptureUseCase.OutputOptions getOutputFileOptions() {
        return null;
    }

    @Override
    public final Packet<byte[]> getPacket() {
        return this.packet;
    }

    // The output options are never kept, so equal packets match only inputs without output options.
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof FileSaveStep.Input) {
            FileSaveStep.Input input = (FileSaveStep.Input) obj;
            Packet otherPacket = input.getPacket();
            if (this.packet.equals(otherPacket)) {
                // A matching packet counts as equal only when the other side's options are null
                // too, since this side's options are always null.
                return input.getOutputFileOptions() == null;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hash uses the packet only, matching equals, where equal inputs must carry equal packets.
        return this.packet.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder str = new StringBuilder().append("In{packet=").append(this.packet).append(", outputFileOptions=").append((Object) null).append("}");
        return str.toString();
    }
}
