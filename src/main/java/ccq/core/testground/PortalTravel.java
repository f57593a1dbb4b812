/*
 * Connects the portal to game events: per-tick contact checks, wrench activation of frames, and
 * the ccqtest commands. On contact, destination gets the exit from resolveExit, which follows a
 * saved link or creates and pairs a new exit frame. destination then centres the entity in that
 * exit after border and collision checks.
 */
package ccq.core.testground;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;

import java.io.IOException;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.slf4j.LoggerFactory;

final class PortalTravel {
    private static final ResourceLocation WRENCH = ResourceLocation.parse("create:wrench");

    static void tickPlayer(PlayerTickEvent.Pre event) {
        tickContact(event.getEntity());
    }

    /**
     * Players are left to tickPlayer so they are not checked twice per tick.
     */
    static void tickEntity(EntityTickEvent.Pre event) {
        if (!(event.getEntity() instanceof ServerPlayer)) {
            tickContact(event.getEntity());
        }
    }

    private static void tickContact(Entity entity) {
        // Runs on the server only, and never for dead entities or contraption entities.
        if (!(entity.level() instanceof ServerLevel level) || !entity.isAlive() || entity instanceof AbstractContraptionEntity) {
            return;
        }

        // Clears this persistent key on each tick that passes the guard, before any contact is
        // reported.
        entity.getPersistentData().remove("ccq_testground_travel");
        // Shrinking the box stops an entity that only touches a block face from counting as inside
        // the neighbouring block.
        var box = entity.getBoundingBox().deflate(1.0E-7D);
        for (var pos : BlockPos.betweenClosed(
            BlockPos.containing(box.minX, box.minY, box.minZ),
            BlockPos.containing(box.maxX, box.maxY, box.maxZ)
        )) {
            if (level.getBlockState(pos).is(TestGroundModule.PORTAL.get())) {
                // The position is made immutable because betweenClosed reuses one mutable
                // position. Returning after the first portal block gives at most one contact per
                // tick.
                TestGroundModule.PORTAL.get().contact(entity, pos.immutable());
                return;
            }
        }
    }

    static void activate(PlayerInteractEvent.RightClickBlock event) {
        var held = event.getItemStack();
        // A wrench is either this specific item or any item in the common wrench tag.
        var isWrench = BuiltInRegistries.ITEM.getKey(held.getItem()).equals(WRENCH)
            || held.is(ItemTags.create(ResourceLocation.parse("c:tools/wrench")));
        if (!isWrench || !PortalFrame.isFrame(event.getLevel().getBlockState(event.getPos()))) {
            return;
        }

        // The search starts at the block in front of the clicked face. X is tried first, so a spot
        // that fits both axes uses the X frame.
        for (var axis : new Direction.Axis[] {Direction.Axis.X, Direction.Axis.Z}) {
            var frame = PortalFrame.find(event.getLevel(), event.getPos().relative(event.getFace()), axis);
            if (frame != null) {
                if (!event.getLevel().isClientSide) {
                    frame.fill(event.getLevel());
                }
                // The event is cancelled with success on both sides so the click is consumed,
                // while only the server places blocks.
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
                return;
            }
        }
    }

    /**
     * Returns null, sometimes after sending a player a message, when the block is not a portal or
     * its frame is invalid. It also returns null when no exit resolves or when the landing spot is
     * outside the border or collides.
     */
    static DimensionTransition destination(ServerLevel level, BlockPos pos, Entity entity) {
        if (!level.getBlockState(pos).is(TestGroundModule.PORTAL.get())) {
            return null;
        }

        var source = PortalFrame.find(level, pos, level.getBlockState(pos).getValue(EngineeringPortalBlock.AXIS));
        if (source == null) {
            return null;
        }

        var exit = resolveExit(level, source);
        if (exit == null) {
            if (entity instanceof ServerPlayer player) {
                player.displayClientMessage(Component.translatable("message.ccq_testground.no_exit"), false);
            }
            return null;
        }

        var targetLevel = exit.level();
        var exitFrame = exit.frame();
        // Lands 0.05 above the floor and halfway across the interior. A width of 4 adds 1.5 along
        // right(), which centres the entity over the middle two columns.
        var target = Vec3.atBottomCenterOf(exitFrame.origin())
            .add(exitFrame.right().getStepX() * (exitFrame.width() - 1) / 2.0D, 0.05D,
                 exitFrame.right().getStepZ() * (exitFrame.width() - 1) / 2.0D);
        if (!targetLevel.getWorldBorder().isWithinBounds(BlockPos.containing(target))) {
            return null;
        }

        // The entity's current box is shifted to the landing point to test for overlap there.
        if (!targetLevel.noCollision(entity, entity.getBoundingBox().move(target.subtract(entity.position())))) {
            if (entity instanceof ServerPlayer player) {
                player.displayClientMessage(Component.translatable("message.ccq_testground.blocked_exit"), false);
            }
            return null;
        }

        return new DimensionTransition(
            targetLevel,
            target,
            Vec3.ZERO,
            entity.getYRot(),
            entity.getXRot(),
            DimensionTransition.PLAY_PORTAL_SOUND.then(DimensionTransition.PLACE_PORTAL_TICKET)
        );
    }

    record Destination(ServerLevel level, PortalFrame frame) {
    }

    /**
     * Returns null when the source frame is incomplete, or when no exit can be found or created.
     */
    static Destination resolveExit(ServerLevel level, PortalFrame source) {
        if (source == null || !source.isComplete(level)) {
            return null;
        }

        var links = PortalLinks.get(level.getServer());
        var from = new PortalLinks.Endpoint(level.dimension(), source.origin());
        var to = links.target(from);
        var targetLevel = to == null ? null : level.getServer().getLevel(to.dimension());

        PortalFrame exit = null;
        if (targetLevel != null) {
            // Loads the chunk so find can read the linked frame's blocks.
            targetLevel.getChunkAt(to.pos());
            for (var axis : new Direction.Axis[] {Direction.Axis.X, Direction.Axis.Z}) {
                // The stored position is an exit origin, which is an interior block, so find can
                // start from it.
                exit = PortalFrame.find(targetLevel, to.pos(), axis);
                if (exit != null) {
                    break;
                }
            }
            if (exit != null) {
                // Refilling restores the interior when the frame itself still stands.
                exit.fill(targetLevel);
            }
        }
        if (exit == null) {
            // A link whose exit cannot be found is rebuilt in its own dimension near the old spot.
            // Without a link, the test dimension leads to the overworld, any other dimension leads
            // to the test dimension, and the exit keeps the source's coordinates.
            var targetDimension = to != null ? to.dimension() : level.dimension().equals(TestGroundModule.DIMENSION)
                ? Level.OVERWORLD : TestGroundModule.DIMENSION;
            targetLevel = level.getServer().getLevel(targetDimension);
            if (targetLevel != null) {
                exit = createExit(targetLevel, to == null ? source.origin() : to.pos(), source);
            }
            if (exit == null) {
                return null;
            }

            to = new PortalLinks.Endpoint(targetLevel.dimension(), exit.origin());
            // Pairing replaces any old links on both ends, so the rebuilt exit supersedes the
            // stale one.
            links.pair(from, to);
        }

        return new Destination(targetLevel, exit);
    }

    private static PortalFrame createExit(ServerLevel level, BlockPos preferred, PortalFrame source) {
        return PortalExitBuilder.create(level, preferred, source);
    }

    static void commands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("ccqtest")
            .then(Commands.literal("info")
                .executes(context -> {
                    // Throws if no mod with this id is loaded.
                    var version = ModList.get().getModContainerById("ccq_core").orElseThrow()
                        .getModInfo().getVersion();
                    context.getSource().sendSuccess(() -> Component.translatable(
                        "message.ccq_testground.info", version.toString(), TestGroundModule.DIMENSION.location().toString()
                    ), false);
                    return 1;
                }))
            .then(Commands.literal("repairbase")
                .requires(source -> source.hasPermission(2))
                .executes(context -> {
                    // Needs permission level 2. A missing base reports failure and returns 0,
                    // while a success message with the repaired count is also broadcast to
                    // operators.
                    var source = context.getSource();
                    try {
                        var repaired = EngineeringBaseRepair.repair(source.getLevel(), BlockPos.containing(source.getPosition()));
                        if (repaired.isEmpty()) {
                            source.sendFailure(Component.translatable("message.ccq_testground.base_repair_not_found"));
                            return 0;
                        }
                        source.sendSuccess(() -> Component.translatable(
                            "message.ccq_testground.base_repaired", repaired.getAsInt()
                        ), true);
                        return 1;
                    } catch (IOException exception) {
                        LoggerFactory.getLogger("ccq_testground")
                            .error("Cannot read engineering base recovery template", exception);
                        source.sendFailure(Component.translatable("message.ccq_testground.base_repair_failed"));
                        return 0;
                    }
                })));
    }
}
