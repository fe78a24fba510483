/*
 * Converts a list of CameraShot legs, given as forward/right/up offsets from an anchor, into
 * absolute camera frames for each tick. The constructor works out the horizontal axes once from
 * the anchor yaw. resolve then fills NaN gaps from the previous leg's end values and stores the
 * legs as an immutable list, and the constructor sums their ticks. frameAt walks the legs to find
 * the one that owns a tick and normalises the local tick to a progress value. frameOf eases that
 * progress, interpolates the offsets, maps them to world coordinates, and either aims at the
 * actor's eye or interpolates the stored angles.
 */
package com.pridatix.drstone.cutscene;

import java.util.ArrayList;
import java.util.List;

/**
 * Траектория камеры катсцены, заданная планами в осях якоря (вперёд/вправо/вверх
 * относительно поворота игрока). {@link #frameAt} выдаёт абсолютный кадр на тик.
 */
public final class CameraPath {

    /** Высота глаз актора, на которую смотрит камера при {@code lookAtActor}. */
    private static final double ACTOR_EYE = 1.62D;

    /** План с подставленными значениями по умолчанию и вычисленными углами. */
    private record Leg(
        int ticks,
        double fromF, double fromR, double fromU,
        double toF, double toR, double toU,
        boolean lookAtActor,
        float fromYaw, float fromPitch,
        float toYaw, float toPitch,
        Ease ease
    ) {
    }

    /** Кадр камеры. {@code x/y/z} абсолютны; yaw/pitch — в градусах. */
    public record Frame(double x, double y, double z, float yaw, float pitch) {
    }

    private final List<Leg> legs;
    private final double anchorX;
    private final double anchorY;
    private final double anchorZ;
    // оси «вперёд» и «вправо» по yaw якоря, вычисляются один раз
    private final double forwardX;
    private final double forwardZ;
    private final double rightX;
    private final double rightZ;
    private final int total;

    public CameraPath(List<CameraShot> shots, double anchorX, double anchorY, double anchorZ, float anchorYaw) {
        if (shots.isEmpty()) {
            throw new IllegalArgumentException("Путь камеры без единого плана");
        }
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.anchorZ = anchorZ;
        double yaw = Math.toRadians(anchorYaw);
        // Axes follow the same yaw convention as lookAt. At yaw 0, forward is (0, +1) along Z and
        // right is (-1, 0) along X. At yaw 90, forward becomes (-1, 0) and right becomes (0, -1).
        this.forwardX = -Math.sin(yaw);
        this.forwardZ = Math.cos(yaw);
        this.rightX = -Math.cos(yaw);
        this.rightZ = -Math.sin(yaw);
        // resolve reads the anchor and axis fields through worldX/Y/Z, so it must run after they
        // are assigned.
        this.legs = resolve(shots, anchorYaw);
        int sum = 0;
        for (Leg leg : legs) {
            sum += leg.ticks();
        }
        this.total = sum;
    }

    /** Подставляет вместо {@code NaN} значения из конца предыдущего плана. */
    private List<Leg> resolve(List<CameraShot> shots, float anchorYaw) {
        List<Leg> resolved = new ArrayList<>(shots.size());
        // конечные значения предыдущего плана; первый план начинается от якоря
        double prevF = 0.0D;
        double prevR = 0.0D;
        double prevU = 0.0D;
        float prevYaw = anchorYaw;
        float prevPitch = 0.0F;
        for (CameraShot shot : shots) {
            double fromF = Double.isNaN(shot.forward()) ? prevF : shot.forward();
            double fromR = Double.isNaN(shot.right()) ? prevR : shot.right();
            double fromU = Double.isNaN(shot.up()) ? prevU : shot.up();
            // A missing target defaults to the leg's own start, so a leg without targets holds
            // still.
            double toF = Double.isNaN(shot.toForward()) ? fromF : shot.toForward();
            double toR = Double.isNaN(shot.toRight()) ? fromR : shot.toRight();
            double toU = Double.isNaN(shot.toUp()) ? fromU : shot.toUp();

            float fromYaw;
            float fromPitch;
            float toYaw;
            float toPitch;
            // For actor-facing legs these stored angles are never used by frameOf, which re-aims
            // every frame. They only matter as the carried-over start for a following leg that
            // leaves yaw or pitch as NaN.
            if (shot.lookAtActor()) {
                // Углы взгляда на актора из конечной точки плана.
                Frame end = lookAt(worldX(toF, toR), worldY(toU), worldZ(toF, toR),
                    anchorX, anchorY + ACTOR_EYE, anchorZ);
                fromYaw = end.yaw();
                fromPitch = end.pitch();
                toYaw = end.yaw();
                toPitch = end.pitch();
            } else {
                // yaw задаётся относительно поворота якоря.
                fromYaw = Float.isNaN(shot.yaw()) ? prevYaw : anchorYaw + shot.yaw();
                fromPitch = Float.isNaN(shot.pitch()) ? prevPitch : shot.pitch();
                toYaw = Float.isNaN(shot.toYaw()) ? fromYaw : anchorYaw + shot.toYaw();
                toPitch = Float.isNaN(shot.toPitch()) ? fromPitch : shot.toPitch();
            }

            resolved.add(new Leg(shot.ticks(), fromF, fromR, fromU, toF, toR, toU,
                shot.lookAtActor(), fromYaw, fromPitch, toYaw, toPitch, shot.ease()));
            // Carrying the end values forward makes a NaN start in the next leg continue
            // seamlessly from here.
            prevF = toF;
            prevR = toR;
            prevU = toU;
            prevYaw = toYaw;
            prevPitch = toPitch;
        }
        return List.copyOf(resolved);
    }

    public int totalTicks() {
        return total;
    }

    /** Кадр на тик {@code tick} от старта; отрицательный тик — первый кадр, после конца — последний. */
    public Frame frameAt(int tick) {
        // Example with legs of 10 and 5 ticks: tick 12 skips the first leg and leaves t = 2 in the
        // second, so progress is 2/4 = 0.5. Tick 15 or later falls through to the end of the last
        // leg.
        int t = Math.max(0, tick);
        for (Leg leg : legs) {
            if (t < leg.ticks()) {
                return frameOf(leg, progress(t, leg.ticks()));
            }
            t -= leg.ticks();
        }
        return frameOf(legs.get(legs.size() - 1), 1.0D);
    }

    /** Доля прохода плана; при {@code ticks <= 1} — сразу конец. */
    private static double progress(int t, int ticks) {
        // Dividing by ticks - 1 makes the leg's last tick reach exactly 1.0. A 5-tick leg gives 0,
        // 0.25, 0.5, 0.75 and 1.
        return ticks <= 1 ? 1.0D : (double) t / (ticks - 1);
    }

    private Frame frameOf(Leg leg, double progress) {
        // Progress is clamped to [0, 1] before easing, since Ease.apply expects that range.
        double p = leg.ease().apply(Math.min(1.0D, Math.max(0.0D, progress)));
        double f = lerp(leg.fromF(), leg.toF(), p);
        double r = lerp(leg.fromR(), leg.toR(), p);
        double u = lerp(leg.fromU(), leg.toU(), p);
        double x = worldX(f, r);
        double y = worldY(u);
        double z = worldZ(f, r);
        // Re-aiming each frame keeps the actor's eye centred while the camera moves.
        if (leg.lookAtActor()) {
            return lookAt(x, y, z, anchorX, anchorY + ACTOR_EYE, anchorZ);
        }
        return new Frame(x, y, z,
            lerpAngle(leg.fromYaw(), leg.toYaw(), p),
            (float) lerp(leg.fromPitch(), leg.toPitch(), p));
    }

    private double worldX(double forward, double right) {
        return anchorX + forwardX * forward + rightX * right;
    }

    private double worldY(double up) {
        return anchorY + up;
    }

    private double worldZ(double forward, double right) {
        return anchorZ + forwardZ * forward + rightZ * right;
    }

    /**
     * Углы взгляда из позиции камеры на точку цели по соглашению Minecraft:
     * yaw {@code 0} смотрит по +Z, pitch {@code > 0} — вниз.
     */
    static Frame lookAt(double cx, double cy, double cz, double tx, double ty, double tz) {
        double dx = tx - cx;
        double dy = ty - cy;
        double dz = tz - cz;
        double flat = Math.sqrt(dx * dx + dz * dz);
        // With dx = 0 and dz = 1 the yaw is 0. With dx = 1 and dz = 0 it is -90. A target below
        // the camera gives a negative dy, which makes pitch positive, i.e. looking down.
        float yaw = (float) Math.toDegrees(-Math.atan2(dx, dz));
        float pitch = (float) Math.toDegrees(-Math.atan2(dy, flat));
        return new Frame(cx, cy, cz, yaw, pitch);
    }

    /**
     * Интерполяция угла по кратчайшей дуге: разница приводится к {@code [-180, 180)}.
     */
    static float lerpAngle(float from, float to, double progress) {
        // From 170 to -170 the raw difference is -340, which wraps to 20, so the camera turns
        // through 180. The result is not wrapped and can exceed 180, reaching 190 at the end.
        return from + (float) (wrapDegrees(to - from) * progress);
    }

    static float wrapDegrees(float degrees) {
        // Java's % keeps the dividend's sign, giving a value in (-360, 360) that the two checks
        // move into [-180, 180). For example, 540 becomes 180 and then -180, and -190 becomes 170.
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }

    private static double lerp(double from, double to, double progress) {
        return from + (to - from) * progress;
    }
}
