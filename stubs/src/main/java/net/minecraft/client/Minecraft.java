// Stand-in for Minecraft.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.level.*;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.state.CameraRenderState;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.*;
import org.jspecify.annotations.Nullable;

public class Minecraft {
	private static Minecraft instance;
	public final Options options;
	public final Gui gui;
	public final Font font = new Font();
	public @Nullable LocalPlayer player;
	public @Nullable ClientLevel level;
	public @Nullable MultiPlayerGameMode gameMode;
	public @Nullable HitResult hitResult;
	private final SoundManager soundManager = new SoundManager();
	private final LanguageManager languageManager;
	private @Nullable ClientPacketListener connection;
	private final Map<Object, BlockEntityRenderer<?, ?>> renderers = new HashMap<>();
	public static class LanguageManager {
		private String selected;
		public LanguageManager(String selected) { this.selected = selected; }
		public String getSelected() { return selected; }
		public void setSelected(String code) { selected = code; }
	}
	public Minecraft(Path gameDir) {
		instance = this;
		options = new Options(gameDir);
		gui = new Gui(this);
		languageManager = new LanguageManager(options.languageCode);
	}
	public static Minecraft getInstance() { return instance; }
	public SoundManager getSoundManager() { return soundManager; }
	public LanguageManager getLanguageManager() { return languageManager; }
	public @Nullable ClientPacketListener getConnection() { return connection; }
	/**
	 * Always the player here, unlike Minecraft, where the camera can follow another entity.
	 */
	public @Nullable Entity getCameraEntity() { return player; }
	/**
	 * Runs the task at once on the calling thread, unlike Minecraft, which queues tasks sent from
	 * other threads for its client thread.
	 */
	public void execute(Runnable task) { task.run(); }
	/**
	 * Returns a finished future without reloading anything, unlike Minecraft, which reloads its
	 * resources.
	 */
	public CompletableFuture<Void> reloadResourcePacks() { return CompletableFuture.completedFuture(null); }
	/** Joining (or rejoining after a respawn): copies the level, its block entities and the player. */
	public void joinWorld(ServerGamePacketListenerImpl server) {
		ServerPlayer sp = server.getPlayer();
		ServerLevel sl = sp.level();
		if (level == null || level.dimension() != sl.dimension()) {
			level = new ClientLevel(sl.dimension(), sl.layers());
			sl.changedBlocks().forEach((pos, state) -> level.setBlock(BlockPos.of(pos), state, 0));
			for (BlockEntity be : sl.blockEntities()) {
				BlockEntity mirror = level.getBlockEntity(be.getBlockPos());
				if (mirror != null) mirror.loadWithComponents(be.getUpdateTag(sl.registryAccess()));
			}
		}
		level.players.remove(player);
		player = new LocalPlayer(level);
		player.setUUID(sp.getUUID());
		level.players.add(player);
		gameMode = new MultiPlayerGameMode(this);
		connection = new ClientPacketListener(server);
		mirror();
		for (Map.Entry<AttachmentType<?>, Object> e : sp.attachments().entrySet()) server.syncAttachment(sp, e.getKey(), e.getValue());
	}
	public void disconnect() {
		ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, this);
		gui.setScreen(null);
		player = null;
		level = null;
		gameMode = null;
		connection = null;
	}
	public void openMenu(MenuType<?> type, int id, Component title) { MenuScreens.create(type, this, id, title); }
	/** What the server tells the client about its own player each tick. */
	public void mirror() {
		ServerPlayer sp = connection.server().getPlayer();
		player.setPos(sp.getX(), sp.getY(), sp.getZ());
		player.setXRot(sp.getXRot());
		player.setYRot(sp.getYRot());
		player.setHealth(sp.getHealth());
		player.setGameMode(sp.gameMode());
		player.setPermissionLevel(sp.permissionLevel());
		player.getInventory().setSelectedSlot(sp.getInventory().getSelectedSlot());
		for (int i = 0; i < sp.getInventory().getContainerSize(); i++) player.getInventory().setItem(i, sp.getInventory().getItem(i).copy());
		level.setGameTime(sl().getGameTime());
		level.setDifficulty(sl().getDifficulty());
	}
	private ServerLevel sl() { return connection.server().getPlayer().level(); }
	public void tick() {
		if (player != null) {
			mirror();
			level.tickBlockEntities();
			hitResult = level.clip(new ClipContext(player.getEyePosition(),
					player.getEyePosition().add(player.getViewVector(1).scale(player.blockInteractionRange())),
					ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
		}
		gui.tick();
		soundManager.tick();
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}
	/** One level frame: every block entity renderer, then the level render callbacks; what they submit is returned. */
	@SuppressWarnings({"unchecked", "rawtypes"}) public SubmitNodeStorage renderLevel(float partialTick) {
		SubmitNodeStorage collector = new SubmitNodeStorage();
		CameraRenderState camera = new CameraRenderState();
		camera.pos = player == null ? Vec3.ZERO : player.getEyePosition();
		if (level != null) {
			for (BlockEntity be : level.blockEntities()) {
				BlockEntityRendererProvider provider = BlockEntityRendererRegistry.get(be.getType());
				if (provider == null) continue;
				BlockEntityRenderer renderer = renderers.computeIfAbsent(be.getType(), t -> provider.create(new BlockEntityRendererProvider.Context(font)));
				BlockEntityRenderState state = renderer.createRenderState();
				renderer.extractRenderState(be, state, partialTick, camera.pos);
				PoseStack pose = new PoseStack();
				BlockPos p = be.getBlockPos();
				pose.translate(p.getX() - camera.pos.x, p.getY() - camera.pos.y, p.getZ() - camera.pos.z);
				renderer.submit(state, pose, collector, camera);
			}
		}
		LevelRenderEvents.COLLECT_SUBMITS.invoker().collectSubmits(new LevelRenderContext(new PoseStack(), collector, camera));
		return collector;
	}
}
