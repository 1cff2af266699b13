// Stand-in for the game's launcher (Minecraft with Fabric Loader is not served here): starts the mods on the stand-in host and plays one player.
package host;

import com.google.gson.*;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.*;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;
import net.fabricmc.api.*;
import net.fabricmc.fabric.api.client.command.v2.*;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;

public final class Host {
	/** Bedrock, two dirt, grass: the surface is at y = -60. */
	public static final List<BlockState> FLAT = List.of(Blocks.BEDROCK.defaultBlockState(), Blocks.DIRT.defaultBlockState(),
			Blocks.DIRT.defaultBlockState(), Blocks.GRASS_BLOCK.defaultBlockState());
	/** The pool of water, two deep, from (8, 8) to (11, 11). */
	public static final BlockPos POOL = new BlockPos(8, -61, 8);
	public final Path gameDir;
	public final Minecraft client;
	public MinecraftServer server;
	public ServerPlayer player;
	/** Loads the mods: reads fabric.mod.json, runs the main then the client entrypoints, fires the registration events. */
	public Host(Path gameDir, String... extraMods) {
		this.gameDir = gameDir;
		JsonObject mod = JsonParser.parseReader(new InputStreamReader(Host.class.getResourceAsStream("/fabric.mod.json"),
				StandardCharsets.UTF_8)).getAsJsonObject();
		Set<String> mods = new HashSet<>(List.of(extraMods));
		mods.add(mod.get("id").getAsString());
		FabricLoader.getInstance().configure(gameDir, mods);
		client = new Minecraft(gameDir);
		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		for (Object main : entrypoints("main", entrypoints)) ((ModInitializer) main).onInitialize();
		for (Object init : entrypoints("client", entrypoints)) ((ClientModInitializer) init).onInitializeClient();
		DefaultItemComponentEvents.MODIFY.invoker().modify(DefaultItemComponentEvents.CONTEXT);
		ClientCommandRegistrationCallback.EVENT.invoker().register(ClientCommands.getActiveDispatcher(), new CommandBuildContext());
		ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(client);
	}
	private static List<Object> entrypoints(String kind, JsonObject entrypoints) {
		List<Object> out = new ArrayList<>();
		if (!entrypoints.has(kind)) return out;
		// Takes each entry only as a class name with a no-argument constructor; Fabric Loader also
		// accepts entries written as objects with an adapter and a value, and references to static
		// fields or methods, which fail here.
		for (JsonElement e : entrypoints.getAsJsonArray(kind)) {
			try {
				out.add(Class.forName(e.getAsString()).getDeclaredConstructor().newInstance());
			} catch (ReflectiveOperationException ex) { throw new IllegalStateException("Cannot create entrypoint " + e, ex); }
		}
		return out;
	}
	/** Starts a server on a flat overworld with a pool of water, and joins one player (an operator) with the client. */
	public void startServer(Path worldDir) {
		server = new MinecraftServer(worldDir);
		ServerLevel level = new ServerLevel(server, Level.OVERWORLD, FLAT);
		for (int x = 0; x < 4; x++) {
			for (int z = 0; z < 4; z++) { for (int y = 0; y < 2; y++) level.setBlock(POOL.offset(x, -y, z), Blocks.WATER.defaultBlockState(), 0); }
		}
		server.addLevel(level);
		server.start();
		player = new ServerPlayer(server, level, "Player");
		player.setPermissionLevel(4);
		player.setPos(0.5, -60, 0.5);
		server.getPlayerList().placeNewPlayer(player, client);
	}
	/** Runs game ticks: the server's, then the client's. */
	public void tick(int n) {
		for (int i = 0; i < n; i++) {
			// Server tick then client tick, in lockstep on one thread; in the game the integrated
			// server ticks on its own thread.
			server.tickServer();
			client.tick();
		}
	}
	/** A line of input: "/command" (client command if the client knows it, else the server's) or "tick N". */
	public void run(String line) {
		String text = line.trim();
		if (text.startsWith("/")) {
			String command = text.substring(1);
			if (ClientCommands.getActiveDispatcher().getRoot().getChild(command.split(" ")[0]) != null) {
				FabricClientCommandSource source = new FabricClientCommandSource(client);
				try {
					ClientCommands.getActiveDispatcher().execute(command, source);
				} catch (CommandSyntaxException e) { source.sendError(Component.literal(e.getMessage())); }
			} else { server.getCommands().performPrefixedCommand(new CommandSourceStack(player), text); }
		} else if (text.matches("tick \\d+")) {
			tick(Integer.parseInt(text.substring(5)));
		} else if (!text.isEmpty()) { System.out.println("Unknown input (type /command or tick N): " + text); }
	}
	/** Right-click with a hand: the client predicts the block use, then the server uses the block, else the item. */
	public InteractionResult use(InteractionHand hand) {
		client.mirror();
		useOnBlock(client.player, client.level, hand);
		InteractionResult result = useOnBlock(player, player.level(), hand);
		if (result.consumesAction()) return result;
		result = UseItemCallback.EVENT.invoker().interact(player, player.level(), hand);
		if (result != InteractionResult.PASS) return result;
		return player.getItemInHand(hand).use(player.level(), player, hand);
	}
	private static InteractionResult useOnBlock(Player p, Level level, InteractionHand hand) {
		BlockHitResult hit = level.clip(new ClipContext(p.getEyePosition(),
				p.getEyePosition().add(p.getViewVector(1).scale(p.blockInteractionRange())),
				ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, p));
		if (hit.getType() != HitResult.Type.BLOCK) return InteractionResult.PASS;
		// Only the block's useWithoutItem is tried; the game first calls the block's useItemOn and
		// skips both while the player sneaks with an item in hand.
		if (hand == InteractionHand.MAIN_HAND) {
			InteractionResult r = level.getBlockState(hit.getBlockPos()).useWithoutItem(level, p, hit);
			if (r.consumesAction()) return r;
		}
		ItemStack stack = p.getItemInHand(hand);
		// The client side never runs the item's useOn, while the game's client does, to predict
		// it.
		return stack.isEmpty() || level.isClientSide() ? InteractionResult.PASS : stack.useOn(new UseOnContext(p, hand, hit));
	}
	public void stop() { server.stopServer(); }
	/** Starts the mod in ./run (or the folder given), then reads lines from standard input until it ends. */
	public static void main(String[] args) throws Exception {
		Path dir = Path.of(args.length > 0 ? args[0] : "run").toAbsolutePath();
		String extra = System.getProperty("host.mods", "");
		Host host = new Host(dir, extra.isBlank() ? new String[0] : extra.split(","));
		host.startServer(dir.resolve("world"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) host.run(line);
		host.stop();
	}
}
