/*
 * Builds a stream codec that writes a heat condition as its serialized name in UTF-8 and reads it
 * back by matching that name against each enum constant, so the wire format depends on names
 * rather than ordinal positions.
 */
package ccq.core.compat.cmr;

import ccq.core.CcqCoreMod;

import com.simibubi.create.content.processing.recipe.HeatCondition;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Network codecs for CMR heat conditions.
 */
public final class CmrHeatCodecs {

    private CmrHeatCodecs() {}

    /**
     * Encodes a {@link HeatCondition} by its serialized name. An unknown name
     * is logged and decoded as {@link HeatCondition#NONE}.
     */
    public static StreamCodec<ByteBuf, HeatCondition> nameBasedHeatConditionCodec() {
        return new StreamCodec<>() {
            @Override
            public HeatCondition decode(ByteBuf buffer) {
                String name = ByteBufCodecs.STRING_UTF8.decode(buffer);
                // Linear scan over all constants; the first whose serialized name equals the
                // decoded string is returned.
                for (HeatCondition condition : HeatCondition.values()) {
                    if (condition.getSerializedName().equals(name))
                        return condition;
                }
                CcqCoreMod.LOGGER.warn("Unknown heat requirement '{}' received; falling back to NONE", name);
                return HeatCondition.NONE;
            }

            @Override
            public void encode(ByteBuf buffer, HeatCondition value) {
                // Only the name is written, so the decoder reads exactly one UTF-8 string at the
                // same position.
                ByteBufCodecs.STRING_UTF8.encode(buffer, value.getSerializedName());
            }
        };
    }
}
