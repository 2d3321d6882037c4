/*
 * Wraps a camera image packet and a JPEG quality value as a value object for DefaultItem input.
 * The constructor rejects a null packet. Equals, hash and text form use both fields, so two inputs
 * with the same packet but different qualities are distinct.
 */
package app.holders;

import app.callbacks.StringHelper;

import androidx.camera.core.processing.Packet;

public final class JpegInputPacket extends DefaultItem.Input {
    public final Packet<androidx.camera.core.ImageProxy> packet;

    public final int jpegQuality;

    public JpegInputPacket(Packet<androidx.camera.core.ImageProxy> dispatchItemView, int jpegQuality) {
        if (dispatchItemView == null) {
            throw new NullPointerException("Null packet");
        }
        this.packet = dispatchItemView;
        this.jpegQuality = jpegQuality;
    }

    @Override
    public final int getJpegQuality() {
        return this.jpegQuality;
    }

    @Override
    public final Packet<androidx.camera.core.ImageProxy> getPacket() {
        return this.packet;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof DefaultItem.Input) {
            DefaultItem.Input input = (DefaultItem.Input) obj;
            // Compares with any DefaultItem.Input through its getters, so another implementation
            // carrying the same packet and quality counts as equal.
            return ((Packet) this.packet).equals(input.getPacket()) && this.jpegQuality == input.getJpegQuality();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the packet hash with 1000003 by XOR and multiply, letting int overflow wrap, then
        // XORs in the quality; equal inputs get equal hashes, as equals requires.
        return ((this.packet.hashCode() ^ 1000003) * 1000003) ^ this.jpegQuality;
    }

    @Override
    public final String toString() {
        return StringHelper.finish(new StringBuilder("In{packet=").append(this.packet).append(", jpegQuality="), this.jpegQuality, "}");
    }
}
