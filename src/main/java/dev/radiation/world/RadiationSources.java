package dev.radiation.world;

import java.util.ArrayList;
import java.util.List;

/** Fixed radiation sources, saved with the world. */
final class RadiationSources {

    static final class Emitter {
        final String dimension;
        final int x;
        final int y;
        final int z;
        float rads;
        float radius;

        Emitter(String dimension, int x, int y, int z, float rads, float radius) {
            this.dimension = dimension;
            this.x = x;
            this.y = y;
            this.z = z;
            this.rads = rads;
            this.radius = radius;
        }
    }

    final List<Emitter> emitters = new ArrayList<>();
    private long layout;
    private long version;

    /** Changes when an emitter is added or removed. */
    long emitterLayout() {
        return layout;
    }

    /** Changes when an emitter's values change. */
    long version() {
        return version;
    }
}
