package dev.radiation.world;

import dev.radiation.RadiationMod;
import dev.radiation.config.RadiationConfig;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.Vec3;

/**
 * The per-world map of radioactive contamination on the ground and in surface water. One
 * {@link Patch} covers a {@code 4x4} column of blocks; patches are kept per dimension and saved to
 * {@code radiation_contamination.dat}.
 *
 * <p>Each patch carries two levels added together, and both decay.</p>
 * <ul>
 * 	<li>Fallout, split into a short-lived iodine-like part (eight days) and a long-lived part whose
 *      half-life and overall lifetime come from the config.</li>
 * 	<li>Lasting contamination, with its own configured half-life.</li>
 * </ul>
 *
 * <p>Fallout put down where the surface height is not known is stored at y =
 * {@link Integer#MIN_VALUE} and settled onto the surface, or into the water there, lazily once its
 * chunk is loaded.</p>
 */
public final class Contamination {
    private Contamination() {
    }

    /** Block coordinates shifted right by this give patch coordinates. */
    public static final int SHIFT = 2;

    /** The height of a patch whose surface has not been looked up yet. */
    static final int UNKNOWN = Integer.MIN_VALUE;

    /**
     * One contamination entry for a 4x4 block column. Amounts are stored as of falloutAt and
     * lastingAt and decayed on every read.
     */
    public static final class Patch {
        final int cx;
        final int cz;
        /** Where it actually sits, or {@link #UNKNOWN} while that is not known yet. */
        int y;
        float fallout;
        float longShare;
        long falloutAt;
        float lasting;
        long lastingAt;

        Patch(int cx, int cz, int y) {
            this.cx = cx;
            this.cz = cz;
            this.y = y;
        }

        /** Rads/s at {@code tick}, fallout and lasting contamination together. */
        public float radsAt(long tick) {
            return falloutAt(tick) + lastingAt(tick);
        }

        float falloutAt(long tick) {
            if (this.fallout <= 0.0F) {
                return 0.0F;
            }
            RadiationConfig.Clouds clouds = RadiationConfig.get().clouds;
            long age = Math.max(0L, tick - this.falloutAt);
            // Days convert at 24000 ticks each. A half-life of zero or less leaves the long-lived
            // part undecayed.
            double longHalf = clouds.falloutLongHalfLifeDays * 24000.0;
            double v = this.fallout * ((1.0F - this.longShare)
                    * Math.pow(0.5, (double) age / Contamination.IODINE_HALF_LIFE)
                    + this.longShare * (longHalf > 0.0 ? Math.pow(0.5, age / longHalf) : 1.0));
            // the last of it fades over the final fifth of the range, so nothing switches off at a cliff
            double lifetime = clouds.falloutLifetimeDays * 24000.0;
            if (lifetime > 0.0) {
                // Fallout stays at full strength until 80% of the lifetime, then falls linearly to
                // zero. With a 100-day lifetime, day 90 gives (100 - 90) / 20 = 0.5 and day 100 or
                // later gives 0. A lifetime of zero or less turns the fade off.
                v *= Math.clamp((lifetime - age) / (0.2 * lifetime), 0.0, 1.0);
            }
            return (float) v;
        }

        float lastingAt(long tick) {
            if (this.lasting <= 0.0F) {
                return 0.0F;
            }
            // A half-life of zero or less leaves lasting contamination undecayed.
            double half = RadiationConfig.get().contamination.lastingHalfLifeDays * 24000.0;
            return half > 0.0 ? (float) (this.lasting * Math.pow(0.5, Math.max(0L, tick - this.lastingAt) / half))
                    : this.lasting;
        }

        /** The long-lived share of the fallout left at {@code tick}, which grows as the short-lived part decays. */
        float longShareAt(long tick) {
            double age = Math.max(0L, tick - this.falloutAt);
            double longHalf = RadiationConfig.get().clouds.falloutLongHalfLifeDays * 24000.0;
            double shortPart = (1.0F - this.longShare) * Math.pow(0.5, age / Contamination.IODINE_HALF_LIFE);
            double longPart = this.longShare * (longHalf > 0.0 ? Math.pow(0.5, age / longHalf) : 1.0);
            return shortPart + longPart > 0.0 ? (float) (longPart / (shortPart + longPart)) : this.longShare;
        }

        /** Adds fallout, keeping the short- and long-lived parts apart. */
        void addFallout(long tick, float rads, float longShare) {
            RadiationConfig.Clouds clouds = RadiationConfig.get().clouds;
            long age = Math.max(0L, tick - this.falloutAt);
            double longHalf = clouds.falloutLongHalfLifeDays * 24000.0;
            double span = 1.0;
            double lifetime = clouds.falloutLifetimeDays * 24000.0;
            if (lifetime > 0.0 && this.fallout > 0.0F) {
                span = Math.clamp((lifetime - age) / (0.2 * lifetime), 0.0, 1.0);
            }
            // Both parts are first brought to tick, end-of-life fade included, because a patch
            // keeps only one timestamp for its fallout. For example, take 10 rads at longShare
            // 0.5, eight days old, with a very long long-lived half-life: that becomes about 2.5
            // short-lived plus 5 long-lived. Adding 4 at longShare 0.25 then gives 11.5 in all,
            // with longShare about 0.52.
            double shortPart = this.fallout > 0.0F
                    ? this.fallout * (1.0F - this.longShare)
                    * Math.pow(0.5, (double) age / Contamination.IODINE_HALF_LIFE) * span
                    : 0.0;
            double longPart = this.fallout > 0.0F ? this.fallout * this.longShare
                    * (longHalf > 0.0 ? Math.pow(0.5, age / longHalf) : 1.0) * span : 0.0;
            shortPart += rads * (1.0F - longShare);
            longPart += rads * longShare;
            this.fallout = (float) (shortPart + longPart);
            this.longShare = this.fallout > 0.0F ? (float) (longPart / this.fallout) : 0.0F;
            // Restamping restarts decay and the lifetime fade for the whole sum, so any fading so
            // far survives only as the lower stored amount.
            this.falloutAt = tick;
        }

        /** Adds lasting contamination on top of what is left of the earlier amount. */
        void addLasting(long tick, float rads) {
            // The remainder is decayed to tick before the restamp, since lastingAt covers the
            // whole sum from here on.
            this.lasting = this.lastingAt(tick) + rads;
            this.lastingAt = tick;
        }

        /** Scales both fractions down by {@code keep}. */
        void scale(float keep) {
            // Only the amounts change. longShare and both timestamps stay, so the decayed value
            // scales by exactly keep.
            this.fallout *= keep;
            this.lasting *= keep;
        }
    }

    /** The iodine-131 half-life (eight days) in ticks. */
    static final long IODINE_HALF_LIFE = 192_000L;

    /** Below this a patch is clean again and is taken off the map. */
    private static final float GONE = 0.0005F;

    private static final int FILE_VERSION = 1;

    /** Ground patches by dimension, then by column. */
    private static final Map<String, Long2ObjectOpenHashMap<List<Patch>>> GROUND = new HashMap<>();
    /** Surface water patches by dimension, then by column. */
    private static final Map<String, Long2ObjectOpenHashMap<List<Patch>>> WATER = new HashMap<>();

    private static Path path;
    private static boolean dirty;
    private static long version;

    /** Packs a patch column into the {@code long} a map is keyed by. */
    public static long column(int cx, int cz) {
        // ChunkPos.pack only packs the two ints here; the keys are patch columns, not chunks.
        return ChunkPos.pack(cx, cz);
    }

    /** Changes whenever the map is loaded or a patch is created or removed. */
    public static long version() {
        return version;
    }

    // ------------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------------

    public static void load(MinecraftServer server) {
        // Cleared first so a missing, unreadable or other-version file leaves an empty map. A read
        // that fails partway keeps the patches read so far.
        GROUND.clear();
        WATER.clear();
        path = server.getWorldPath(LevelResource.ROOT).resolve("radiation_contamination.dat");
        dirty = false;
        version++;
        if (!Files.exists(path)) {
            return;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(Files.newInputStream(path))))) {
            int fileVersion = in.readInt();
            if (fileVersion != FILE_VERSION) {
                RadiationMod.LOGGER.warn("{}: unknown version {}, ignored", path, fileVersion);
                return;
            }
            for (Map<String, Long2ObjectOpenHashMap<List<Patch>>> map : List.of(GROUND, WATER)) {
                int dims = in.readInt();
                for (int d = 0; d < dims; d++) {
                    String dim = in.readUTF();
                    int n = in.readInt();
                    Long2ObjectOpenHashMap<List<Patch>> cols = map.computeIfAbsent(dim, k -> new Long2ObjectOpenHashMap<>());
                    for (int i = 0; i < n; i++) {
                        // Field order must match save exactly: cx, cz, y, fallout, longShare,
                        // falloutAt, lasting, lastingAt.
                        Patch p = new Patch(in.readInt(), in.readInt(), in.readInt());
                        p.fallout = in.readFloat();
                        p.longShare = in.readFloat();
                        p.falloutAt = in.readLong();
                        p.lasting = in.readFloat();
                        p.lastingAt = in.readLong();
                        cols.computeIfAbsent(column(p.cx, p.cz), k -> new ArrayList<>(1)).add(p);
                    }
                }
            }
        }
        catch (Exception e) {
            RadiationMod.LOGGER.error("Could not read {}", path, e);
        }
        RadiationMod.LOGGER.info("Contamination: {} ground and {} water patches", count(GROUND), count(WATER));
    }

    public static void saveIfDirty() {
        if (dirty) {
            save();
        }
    }

    public static void save() {
        // With no path there is nothing loaded and nowhere to write.
        if (path == null) {
            return;
        }
        dirty = false;
        try {
            // Written to a temporary file and moved over the old one, so the file is replaced only
            // once the whole write has succeeded.
            Path tmp = path.resolveSibling(path.getFileName() + ".tmp");
            try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(Files.newOutputStream(tmp))))) {
                out.writeInt(FILE_VERSION);
                for (Map<String, Long2ObjectOpenHashMap<List<Patch>>> map : List.of(GROUND, WATER)) {
                    out.writeInt(map.size());
                    for (Map.Entry<String, Long2ObjectOpenHashMap<List<Patch>>> e : map.entrySet()) {
                        out.writeUTF(e.getKey());
                        List<Patch> all = new ArrayList<>();
                        for (List<Patch> l : e.getValue().values()) {
                            all.addAll(l);
                        }
                        out.writeInt(all.size());
                        for (Patch p : all) {
                            out.writeInt(p.cx);
                            out.writeInt(p.cz);
                            out.writeInt(p.y);
                            out.writeFloat(p.fallout);
                            out.writeFloat(p.longShare);
                            out.writeLong(p.falloutAt);
                            out.writeFloat(p.lasting);
                            out.writeLong(p.lastingAt);
                        }
                    }
                }
            }
            Files.move(tmp, path, StandardCopyOption.REPLACE_EXISTING);
        }
        catch (Exception e) {
            RadiationMod.LOGGER.error("Could not write {}", path, e);
        }
    }

    /** Saves the map and forgets it. */
    public static void unload() {
        // Saved before path is cleared, since save does nothing without a path.
        save();
        path = null;
        GROUND.clear();
        WATER.clear();
    }

    private static int count(Map<String, Long2ObjectOpenHashMap<List<Patch>>> map) {
        int n = 0;
        for (Long2ObjectOpenHashMap<List<Patch>> cols : map.values()) {
            for (List<Patch> l : cols.values()) {
                n += l.size();
            }
        }
        return n;
    }

    public static int groundPatches() {
        return count(GROUND);
    }

    public static int waterPatches() {
        return count(WATER);
    }

    private static int surface(ServerLevel level, int x, int z) {
        // An unloaded chunk is not asked for a height, and callers keep the patch unknown instead.
        if (!level.hasChunk(x >> 4, z >> 4)) {
            // chunk not loaded: the height is unknown
            return UNKNOWN;
        }
        return level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
    }

    private static boolean water(ServerLevel level, int x, int y, int z) {
        return level.getFluidState(new BlockPos(x, y, z)).is(FluidTags.WATER);
    }

    // ------------------------------------------------------------------
    // Patch lookup
    // ------------------------------------------------------------------

    private static List<Patch> patches(Map<String, Long2ObjectOpenHashMap<List<Patch>>> map, String dim, int cx, int cz,
                                       boolean create) {
        Long2ObjectOpenHashMap<List<Patch>> cols = map.get(dim);
        if (cols == null) {
            if (!create) {
                return null;
            }
            cols = new Long2ObjectOpenHashMap<>();
            map.put(dim, cols);
        }
        List<Patch> list = cols.get(column(cx, cz));
        if (list == null && create) {
            list = new ArrayList<>(1);
            cols.put(column(cx, cz), list);
        }
        return list;
    }

    /** The patch at this height in the column (within a block), created if there is none. */
    private static Patch patch(Map<String, Long2ObjectOpenHashMap<List<Patch>>> map, String dim, int cx, int cz, int y) {
        List<Patch> list = patches(map, dim, cx, cz, true);
        for (Patch p : list) {
            // Heights match exactly, or within a block when both are known. An unknown height only
            // ever matches an unknown height, so unsettled fallout in a column gathers in one
            // patch.
            if (p.y == y || (p.y != UNKNOWN && y != UNKNOWN && Math.abs(p.y - y) <= 1)) {
                return p;
            }
        }
        Patch p = new Patch(cx, cz, y);
        list.add(p);
        // The version changes on every new patch, so anything cached by version() is rebuilt.
        version++;
        return p;
    }

    /** Finds the ground or water patch the point lands on and hands it to {@code add}. */
    private static void land(ServerLevel level, int x, int y, int z, Consumer<Patch> add) {
        String dim = RadiationTracker.dimensionId(level);
        // an unknown height is taken from the heightmap; in an unloaded chunk it stays unknown
        int surface = y == UNKNOWN ? surface(level, x, z) : y;
        // getHeight on this heightmap gives the first block above the highest one, so surface - 1
        // is the top block. Water there means the point lands on water.
        if (surface != UNKNOWN && water(level, x, surface - 1, z)) {
            int top = surface;
            // Climbs to the first non-water block, at most 64 up. A water patch's y is that block,
            // and lookups count water from there down 64 blocks.
            while (water(level, x, top, z) && top < surface + 64) {
                top++;
            }
            add.accept(patch(WATER, dim, x >> SHIFT, z >> SHIFT, top));
        }
        else {
            add.accept(patch(GROUND, dim, x >> SHIFT, z >> SHIFT, surface));
        }
        dirty = true;
    }

    // ------------------------------------------------------------------
    // Deposit
    // ------------------------------------------------------------------

    /**
     * Lays fallout across a point, linearly thinner towards the edge of {@code radius}.
     */
    public static void depositFallout(ServerLevel level, double x, double z, double rads, double radius, float longShare) {
        long now = level.getGameTime();
        // These are the patch columns touched by the square around the circle. Floor of a division
        // by 4 matches the >> SHIFT used for block coordinates, negatives included.
        int c0x = (int) Math.floor((x - radius) / 4.0);
        int c1x = (int) Math.floor((x + radius) / 4.0);
        int c0z = (int) Math.floor((z - radius) / 4.0);
        int c1z = (int) Math.floor((z + radius) / 4.0);
        for (int cx = c0x; cx <= c1x; cx++) {
            for (int cz = c0z; cz <= c1z; cz++) {
                double dx = (cx << SHIFT) + 2.0 - x;
                double dz = (cz << SHIFT) + 2.0 - z;
                double d = Math.sqrt(dx * dx + dz * dz);
                if (d >= radius) {
                    continue;
                }
                // Linear falloff from the column centre: rads 10, radius 8 and a centre 4 blocks
                // away give 5. Columns whose centre lies on or beyond the radius get nothing.
                float value = (float) (rads * (1.0 - d / radius));
                if (value < GONE) {
                    continue;
                }
                // Fallout goes down at the column centre with an unknown height. land looks the
                // height up at once if the chunk is loaded; otherwise it stays unknown until
                // groundDose or wash settles it.
                land(level, (cx << SHIFT) + 2, UNKNOWN, (cz << SHIFT) + 2,
                        p -> p.addFallout(now, value, longShare));
            }
        }
    }

    /** Adds lasting contamination at a block. */
    public static void contaminate(ServerLevel level, BlockPos pos, float rads) {
        // The negated test also turns away NaN.
        if (!(rads > 0.0F)) {
            return;
        }
        long now = level.getGameTime();
        land(level, pos.getX(), pos.getY(), pos.getZ(), p -> p.addLasting(now, rads));
    }

    /** The strongest patch level at {@code pos}, decayed to now, {@code 0} for clean ground. */
    public static float at(ServerLevel level, BlockPos pos) {
        long now = level.getGameTime();
        String dim = RadiationTracker.dimensionId(level);
        // Whether the block itself holds water picks the layer, so a dry block never reads water
        // patches.
        boolean wet = level.getFluidState(pos).is(FluidTags.WATER);
        List<Patch> list = patches(wet ? WATER : GROUND, dim, pos.getX() >> SHIFT, pos.getZ() >> SHIFT, false);
        if (list == null) {
            return 0.0F;
        }
        float most = 0.0F;
        for (Patch p : list) {
            // water patches count from their surface down to 64 blocks below it; ground patches
            // only within a block of their known height
            boolean match = wet
                    ? p.y >= pos.getY() && p.y - pos.getY() <= 64
                    : p.y != UNKNOWN && Math.abs(p.y - pos.getY()) <= 1;
            if (match) {
                most = Math.max(most, p.radsAt(now));
            }
        }
        return most;
    }

    /** What one position reads, fallout and lasting contamination apart. */
    public record Reading(float fallout, float lasting, boolean water, int y, float strongestNear) {
        public float total() {
            return this.fallout + this.lasting;
        }
    }

    /** One patch as a sink sees it: where it sits and at what strength. */
    public interface PatchVisitor {
        void visit(int x, int y, int z, float rads, boolean water);
    }

    /**
     * Reads a column with fallout and lasting contamination apart, plus the strongest patch in the
     * neighbouring columns. {@code y} is the height of the patch the reading came from.
     */
    public static Reading read(ServerLevel level, BlockPos pos) {
        long now = level.getGameTime();
        String dim = RadiationTracker.dimensionId(level);
        boolean wet = level.getFluidState(pos).is(FluidTags.WATER);
        Map<String, Long2ObjectOpenHashMap<List<Patch>>> map = wet ? WATER : GROUND;
        int cx = pos.getX() >> SHIFT;
        int cz = pos.getZ() >> SHIFT;
        float fallout = 0.0F;
        float lasting = 0.0F;
        float near = 0.0F;
        int y = pos.getY();
        // the column itself, plus the ring of columns around it
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                List<Patch> list = patches(map, dim, cx + dx, cz + dz, false);
                if (list == null) {
                    continue;
                }
                for (Patch p : list) {
                    boolean match = wet
                            ? p.y >= pos.getY() && p.y - pos.getY() <= 64
                            : p.y != UNKNOWN && Math.abs(p.y - pos.getY()) <= 1;
                    if (!match) {
                        continue;
                    }
                    // Only the centre column fills the reading: its strongest matching patch
                    // supplies fallout, lasting and y. Neighbours feed only strongestNear. With no
                    // match, y stays the queried height.
                    if (dx == 0 && dz == 0) {
                        if (p.radsAt(now) > fallout + lasting) {
                            fallout = p.falloutAt(now);
                            lasting = p.lastingAt(now);
                            y = p.y;
                        }
                    }
                    else {
                        near = Math.max(near, p.radsAt(now));
                    }
                }
            }
        }
        return new Reading(fallout, lasting, wet, y, near);
    }

    /** Adds contamination washed off the ground to a water patch. */
    private static void intoWater(ServerLevel level, Patch water, float fallout, float longShare, float lasting) {
        long now = level.getGameTime();
        if (fallout > 0.0F) {
            water.addFallout(now, fallout, longShare);
        }
        if (lasting > 0.0F) {
            water.addLasting(now, lasting);
        }
        dirty = true;
    }

    // ------------------------------------------------------------------
    // Ground dose, what standing here is worth right now
    // ------------------------------------------------------------------

    /**
     * The ground's contribution to the dose rate at a point (rad/s): the patches in the columns
     * around it, weighted by horizontal distance and by height above the patch, each attenuated by
     * what lies between the patch and the point.
     */
    public static double groundDose(ServerLevel level, Vec3 pos, RadiationConfig config) {
        Long2ObjectOpenHashMap<List<Patch>> cols = GROUND.get(RadiationTracker.dimensionId(level));
        if (cols == null || cols.isEmpty()) {
            return 0.0;
        }
        long now = level.getGameTime();
        int pcx = (int) Math.floor(pos.x) >> SHIFT;
        int pcz = (int) Math.floor(pos.z) >> SHIFT;
        double weights = 0.0;
        double sum = 0.0;
        for (int cx = pcx - 1; cx <= pcx + 1; cx++) {
            for (int cz = pcz - 1; cz <= pcz + 1; cz++) {
                double dx = (cx << SHIFT) + 2.0 - pos.x;
                double dz = (cz << SHIFT) + 2.0 - pos.z;
                // Weight by horizontal distance from the column centre in units of a patch: 1 at
                // the centre, 0.5 at 4 blocks, 1/3 at a diagonal neighbour's centre.
                double w = 1.0 / (1.0 + (dx * dx + dz * dz) / 16.0);
                // Every one of the nine columns counts toward the divisor, whether it has patches
                // or not, so a single hot column beside clean ones is diluted. From a column
                // centre the weights sum to about 4.33.
                weights += w;
                List<Patch> list = cols.get(column(cx, cz));
                if (list == null) {
                    continue;
                }
                for (int i = 0; i < list.size(); i++) {
                    Patch p = list.get(i);
                    if (p.y == UNKNOWN) {
                        // put the patch on the loaded surface first
                        settle(level, p, cols);
                        // settle may remove the patch from this list when it lands on water. The
                        // next patch then sits at i, so i is stepped back to visit it. An index
                        // loop is used because an iterator would fail on that removal.
                        if (i >= list.size() || list.get(i) != p) {
                            // settling moved the patch into water: revisit the slot it left
                            i--;
                            continue;
                        }
                        if (p.y == UNKNOWN) {
                            // chunk not loaded: stays unknown and contributes nothing
                            continue;
                        }
                    }
                    float rads = p.radsAt(now);
                    if (rads < GONE) {
                        continue;
                    }
                    double h = pos.y - p.y;
                    // Patches more than 24 blocks above the point or more than 64 below it are
                    // skipped.
                    if (h < -24.0 || h > 64.0) {
                        continue;
                    }
                    // full weight up to about the height of a person, falling off above that
                    double height = h <= 1.5 ? 1.0 : 1.0 / (1.0 + (h - 1.5) / 8.0);
                    double value = rads * w * height;
                    // Negligible contributions skip the transmission call.
                    if (value < EmitterIndex.NEGLIGIBLE) {
                        continue;
                    }
                    // the dust sits on top of the patch's block, at the column centre
                    Vec3 from = new Vec3((cx << SHIFT) + 2.0, p.y + 0.5, (cz << SHIFT) + 2.0);
                    sum += value * RadiationTracker.transmission(level, from, pos, null, config);
                }
            }
        }
        return weights > 0.0 ? sum / weights : 0.0;
    }

    /**
     * The dose rate from the water patch of the column a point is in, if the point is in water.
     */
    public static double waterDose(ServerLevel level, Vec3 pos) {
        Long2ObjectOpenHashMap<List<Patch>> cols = WATER.get(RadiationTracker.dimensionId(level));
        if (cols == null || cols.isEmpty()) {
            return 0.0;
        }
        BlockPos b = BlockPos.containing(pos);
        if (!level.getFluidState(b).is(FluidTags.WATER)) {
            return 0.0;
        }
        List<Patch> list = cols.get(column(b.getX() >> SHIFT, b.getZ() >> SHIFT));
        if (list == null) {
            return 0.0;
        }
        long now = level.getGameTime();
        double most = 0.0;
        for (Patch p : list) {
            // Only the point's own column counts, and no attenuation is applied in water.
            if (p.y >= b.getY() && p.y - b.getY() <= 64) {
                most = Math.max(most, p.radsAt(now));
            }
        }
        return most;
    }

    // ------------------------------------------------------------------
    // Settling
    // ------------------------------------------------------------------

    private static void settle(ServerLevel level, Patch p, Long2ObjectOpenHashMap<List<Patch>> cols) {
        int x = (p.cx << SHIFT) + 2;
        int z = (p.cz << SHIFT) + 2;
        int s = surface(level, x, z);
        if (s == UNKNOWN) {
            return;
        }
        if (water(level, x, s - 1, z)) {
            // the patch lies on water: move its contamination to the water patch at the surface
            List<Patch> list = cols.get(column(p.cx, p.cz));
            if (list != null) {
                list.remove(p);
            }
            int top = s;
            while (water(level, x, top, z) && top < s + 64) {
                top++;
            }
            Patch w = patch(WATER, RadiationTracker.dimensionId(level), p.cx, p.cz, top);
            long now = level.getGameTime();
            w.addFallout(now, p.falloutAt(now), p.longShareAt(now));
            if (p.lasting > 0.0F) {
                w.addLasting(now, p.lastingAt(now));
            }
            // p keeps its amounts but now belongs to neither map. Its y is still set so callers
            // stop treating it as unknown, and wash tells it apart by list membership.
            p.y = top;
            version++;
        }
        else {
            p.y = s;
        }
        dirty = true;
    }

    // ------------------------------------------------------------------
    // Decon
    // ------------------------------------------------------------------

    /**
     * Washes {@code share} of the ground contamination within {@code radius} off, returning the
     * total rads/s taken away. {@code runoff} of it is added to the nearest water within 16 blocks.
     */
    public static float wash(ServerLevel level, BlockPos centre, double radius, float share, float runoff) {
        Long2ObjectOpenHashMap<List<Patch>> cols = GROUND.get(RadiationTracker.dimensionId(level));
        if (cols == null || cols.isEmpty()) {
            return 0.0F;
        }
        long now = level.getGameTime();
        float fallout = 0.0F;
        float lasting = 0.0F;
        float longPart = 0.0F;
        // The search square is in patch columns, one ring wider than the radius. The distance test
        // then allows two extra blocks, half a patch, because it measures to column centres.
        int r = (int) Math.ceil(radius / 4.0) + 1;
        int ccx = centre.getX() >> SHIFT;
        int ccz = centre.getZ() >> SHIFT;
        for (int cx = ccx - r; cx <= ccx + r; cx++) {
            for (int cz = ccz - r; cz <= ccz + r; cz++) {
                double dx = (cx << SHIFT) + 2.0 - (centre.getX() + 0.5);
                double dz = (cz << SHIFT) + 2.0 - (centre.getZ() + 0.5);
                if (dx * dx + dz * dz > (radius + 2.0) * (radius + 2.0)) {
                    continue;
                }
                List<Patch> list = cols.get(column(cx, cz));
                if (list == null) {
                    continue;
                }
                // Iterates a copy because settle can remove patches from this list.
                for (Patch p : List.copyOf(list)) {
                    if (p.y == UNKNOWN) {
                        settle(level, p, cols);
                    }
                    // Only patches within two blocks of the centre's height are washed.
                    if (p.y != UNKNOWN && list.contains(p) && Math.abs(p.y - centre.getY()) <= 2) {
                        float f = p.falloutAt(now) * share;
                        float l = p.lastingAt(now) * share;
                        fallout += f;
                        // The long-lived part of what is washed off is summed so the runoff keeps
                        // the same mix.
                        longPart += f * p.longShareAt(now);
                        lasting += l;
                        p.scale(1.0F - share);
                    }
                }
            }
        }
        // The return is the whole amount taken off, even when no water is found or runoff is zero.
        // Only the runoff fraction of it reaches water.
        float removed = fallout + lasting;
        if (removed <= 0.0F) {
            return 0.0F;
        }
        dirty = true;
        if (runoff > 0.0F) {
            Patch water = nearestWater(level, centre, 16);
            if (water != null) {
                intoWater(level, water, fallout * runoff, fallout > 0.0F ? longPart / fallout : 0.0F, lasting * runoff);
            }
        }
        return removed;
    }

    private static Patch nearestWater(ServerLevel level, BlockPos from, int reach) {
        Patch best = null;
        double bestD = Double.MAX_VALUE;
        // Probes every second block within a circle of reach. Candidates no closer than the best
        // so far are skipped before any height lookup.
        for (int dx = -reach; dx <= reach; dx += 2) {
            for (int dz = -reach; dz <= reach; dz += 2) {
                double d = dx * dx + dz * dz;
                if (d > reach * reach || d >= bestD) {
                    continue;
                }
                int x = from.getX() + dx;
                int z = from.getZ() + dz;
                int s = surface(level, x, z);
                // Water must lie on the loaded surface within 8 blocks of the starting height.
                if (s != UNKNOWN && Math.abs(s - from.getY()) <= 8 && water(level, x, s - 1, z)) {
                    bestD = d;
                    // Each closer candidate creates its patch; the ones passed over stay empty
                    // until upkeep drops them.
                    best = patch(WATER, RadiationTracker.dimensionId(level), x >> SHIFT, z >> SHIFT, s);
                }
            }
        }
        return best;
    }

    // ------------------------------------------------------------------
    // Decay and mixing
    // ------------------------------------------------------------------

    static void upkeep(MinecraftServer server, long now, boolean mix) {
        for (Map<String, Long2ObjectOpenHashMap<List<Patch>>> map : List.of(GROUND, WATER)) {
            for (Long2ObjectOpenHashMap<List<Patch>> cols : map.values()) {
                for (Iterator<List<Patch>> it = cols.values().iterator(); it.hasNext();) {
                    List<Patch> list = it.next();
                    // Decay takes effect here: patches below GONE are removed, and column lists
                    // left empty, whether by this or by settle, are dropped.
                    if (list.removeIf(p -> p.radsAt(now) < GONE)) {
                        version++;
                        dirty = true;
                    }
                    if (list.isEmpty()) {
                        it.remove();
                    }
                }
            }
        }
        if (!mix) {
            return;
        }
        float share = RadiationConfig.get().contamination.waterMixing;
        // The negated test also turns away NaN.
        if (!(share > 0.0F)) {
            return;
        }
        for (ServerLevel level : server.getAllLevels()) {
            mixWater(level, now, share);
        }
    }

    /**
     * Moves {@code share} of the difference between each water patch and the loaded water beside
     * it over to the neighbour.
     */
    private static void mixWater(ServerLevel level, long now, float share) {
        Long2ObjectOpenHashMap<List<Patch>> cols = WATER.get(RadiationTracker.dimensionId(level));
        if (cols == null || cols.isEmpty()) {
            return;
        }
        // This is a snapshot because patch() can add neighbour patches to the lists while mixing.
        // Patches created during this pass are not mixed until the next one.
        List<Patch> all = new ArrayList<>();
        for (List<Patch> l : cols.values()) {
            all.addAll(l);
        }
        int[][] sides = { {1, 0}, {-1, 0}, {0, 1}, {0, -1} };
        for (Patch p : all) {
            float rads = p.radsAt(now);
            // Patches under about 0.01 rad/s do not spread.
            if (rads < 0.010000001F) {
                continue;
            }
            for (int[] s : sides) {
                int nx = p.cx + s[0];
                int nz = p.cz + s[1];
                int x = (nx << SHIFT) + 2;
                int z = (nz << SHIFT) + 2;
                // Contamination only moves into loaded water at the patch's level. The neighbour
                // patch is matched or created at the same y.
                if (!level.hasChunk(x >> 4, z >> 4) || !water(level, x, p.y - 1, z)) {
                    continue;
                }
                Patch n = patch(WATER, RadiationTracker.dimensionId(level), nx, nz, p.y);
                float diff = rads - n.radsAt(now);
                // Contamination only flows toward a weaker neighbour.
                if (diff <= GONE) {
                    continue;
                }
                float moved = diff * share;
                // fallout and lasting contamination move in proportion to their part of the total
                float keep = 1.0F - moved / Math.max(rads, 1e-9F);
                float f = p.falloutAt(now);
                float l = p.lastingAt(now);
                float fm = f / rads * moved;
                float lm = l / rads * moved;
                p.scale(keep);
                if (fm > 0.0F) {
                    n.addFallout(now, fm, p.longShareAt(now));
                }
                if (lm > 0.0F) {
                    n.addLasting(now, lm);
                }
                // Refreshed so each later side mixes from the lowered value.
                rads = p.radsAt(now);
                dirty = true;
            }
        }
    }

    // ------------------------------------------------------------------
    // Hot areas and iteration
    // ------------------------------------------------------------------

    /**
     * Hands {@code mark} the dimension and a block box {@code {x0, z0, x1, z1}} around each patch
     * at or above {@code hotRate}.
     */
    static void markHot(long now, float hotRate, BiConsumer<String, long[]> mark) {
        for (Map<String, Long2ObjectOpenHashMap<List<Patch>>> map : List.of(GROUND, WATER)) {
            for (Map.Entry<String, Long2ObjectOpenHashMap<List<Patch>>> e : map.entrySet()) {
                for (List<Patch> list : e.getValue().values()) {
                    for (Patch p : list) {
                        if (p.radsAt(now) >= hotRate) {
                            // A patch covers blocks cx*4 to cx*4+3, and the box widens that by 6
                            // blocks on each side; for example, cx 1 gives x from -2 to 13.
                            mark.accept(e.getKey(), new long[] {
                                    (p.cx << SHIFT) - 6L, (p.cz << SHIFT) - 6L,
                                    (p.cx << SHIFT) + 9L, (p.cz << SHIFT) + 9L });
                        }
                    }
                }
            }
        }
    }

    public static void forEach(ServerLevel level, float least, PatchVisitor visitor) {
        long now = level.getGameTime();
        String dim = RadiationTracker.dimensionId(level);
        for (Map.Entry<Boolean, Map<String, Long2ObjectOpenHashMap<List<Patch>>>> entry : List.of(
                Map.entry(false, GROUND), Map.entry(true, WATER))) {
            Long2ObjectOpenHashMap<List<Patch>> cols = entry.getValue().get(dim);
            if (cols == null) {
                continue;
            }
            for (List<Patch> list : cols.values()) {
                for (Patch p : list) {
                    float r = p.radsAt(now);
                    if (r >= least) {
                        // The coordinates passed are the column's corner block, not its centre. y
                        // is UNKNOWN for unsettled patches.
                        visitor.visit(p.cx << SHIFT, p.y, p.cz << SHIFT, r, entry.getKey());
                    }
                }
            }
        }
    }

    // ------------------------------------------------------------------
    // Commands
    // ------------------------------------------------------------------

    /** Translatable line per layer, args are {@code (count, blocks, rate, at, sum)}. */
    public static List<Component> text(ServerLevel level, BlockPos at, int radius) {
        List<Component> lines = new ArrayList<>();
        describeAll(level, at, radius, lines);
        return lines;
    }

    /**
     * Contamination near a point, one line per layer: how many patches are within
     * {@code radius}, the strongest and where it sits, and the sum.
     */
    public static List<String> describe(ServerLevel level, BlockPos at, int radius) {
        return describeAll(level, at, radius, null);
    }

    private static List<String> describeAll(ServerLevel level, BlockPos at, int radius, List<Component> out) {
        List<String> lines = new ArrayList<>();
        long now = level.getGameTime();
        String dim = RadiationTracker.dimensionId(level);
        for (Map.Entry<String, Map<String, Long2ObjectOpenHashMap<List<Patch>>>> entry : List.of(
                Map.entry("ground", GROUND), Map.entry("water", WATER))) {
            Long2ObjectOpenHashMap<List<Patch>> cols = entry.getValue().get(dim);
            // A layer with nothing in this dimension gets no line at all.
            if (cols == null) {
                continue;
            }
            int n = 0;
            double most = 0.0;
            double total = 0.0;
            Patch strongest = null;
            for (List<Patch> list : cols.values()) {
                for (Patch p : list) {
                    // Distances run from column centres to the block's corner coordinates, and
                    // every patch in range counts, however weak.
                    double dx = (p.cx << SHIFT) + 2.0 - at.getX();
                    double dz = (p.cz << SHIFT) + 2.0 - at.getZ();
                    if (dx * dx + dz * dz > (double) radius * radius) {
                        continue;
                    }
                    float r = p.radsAt(now);
                    n++;
                    total += r;
                    if (r > most) {
                        most = r;
                        strongest = p;
                    }
                }
            }
            String where = strongest == null ? ""
                    : String.format(Locale.ROOT, " at %d %s %d", (strongest.cx << SHIFT) + 2,
                            strongest.y == UNKNOWN ? "?" : Integer.toString(strongest.y),
                            (strongest.cz << SHIFT) + 2);
            lines.add(String.format(Locale.ROOT, "%s: %d patches within %d blocks, strongest %.3f rad/s%s, sum %.2f",
                    entry.getKey(), n, radius, most, where, total));
            // When out is given, the same figures also go into a translatable line; describe
            // passes null to get strings only.
            if (out != null) {
                out.add(Component.translatable("commands.radiation.contamination." + entry.getKey(), n, radius,
                        String.format(Locale.ROOT, "%.3f", most),
                        strongest == null ? Component.empty()
                                : Component.translatable("commands.radiation.contamination.at",
                                String.format(Locale.ROOT, "%d %s %d", (strongest.cx << SHIFT) + 2,
                                        strongest.y == UNKNOWN ? "?" : Integer.toString(strongest.y),
                                        (strongest.cz << SHIFT) + 2)),
                        String.format(Locale.ROOT, "%.2f", total)));
            }
        }
        return lines;
    }

    /** Removes patches near a point, returning how many were removed. */
    public static int clear(ServerLevel level, BlockPos at, int radius) {
        int n = 0;
        String dim = RadiationTracker.dimensionId(level);
        for (Map<String, Long2ObjectOpenHashMap<List<Patch>>> map : List.of(GROUND, WATER)) {
            Long2ObjectOpenHashMap<List<Patch>> cols = map.get(dim);
            if (cols == null) {
                continue;
            }
            for (Iterator<List<Patch>> it = cols.values().iterator(); it.hasNext();) {
                List<Patch> list = it.next();
                int before = list.size();
                list.removeIf(p -> {
                    double dx = (p.cx << SHIFT) + 2.0 - at.getX();
                    double dz = (p.cz << SHIFT) + 2.0 - at.getZ();
                    return dx * dx + dz * dz <= (double) radius * radius;
                });
                n += before - list.size();
                if (list.isEmpty()) {
                    it.remove();
                }
            }
        }
        if (n > 0) {
            version++;
            dirty = true;
        }
        return n;
    }
}
