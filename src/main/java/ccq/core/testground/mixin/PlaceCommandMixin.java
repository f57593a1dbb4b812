/*
 * Redirects /place template for the engineering templates into the mod's own placement. It injects
 * at the head of vanilla's placeTemplate and sets the return value there, which ends the vanilla
 * method before it places anything; a template that matches neither check returns from the hook
 * untouched, so vanilla carries on.
 */
package ccq.core.testground.mixin;

import ccq.core.testground.EngineeringBaseCommands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.commands.PlaceCommand;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hands the engineering base and bunker templates of /place template to their own placement; any
 * other template runs vanilla's placement unchanged.
 */
@Mixin(PlaceCommand.class)
public abstract class PlaceCommandMixin {

    /**
     * The hook runs before any vanilla code, and cancellable is required for setReturnValue to end
     * the method early.
     */
    @Inject(method = "placeTemplate", at = @At("HEAD"), cancellable = true)
    private static void ccq$placeEngineeringTemplate(CommandSourceStack source, ResourceLocation template, BlockPos pos,
            Rotation rotation, Mirror mirror, float integrity, int seed, CallbackInfoReturnable<Integer> cir)
            throws CommandSyntaxException {
        if (EngineeringBaseCommands.isBaseTemplate(template)) {
            // The ruined variant is picked by the path suffix alone, so a path ending in _ruined
            // places the ruined base; rotation, mirror, integrity and seed pass through as given.
            cir.setReturnValue(EngineeringBaseCommands.place(source, pos, template.getPath().endsWith("_ruined"),
                    rotation, mirror, integrity, seed));
        } else if (EngineeringBaseCommands.isBunkerTemplate(template)) {
            cir.setReturnValue(EngineeringBaseCommands.placeBunker(source, pos, rotation, mirror, integrity, seed));
        }
    }
}
