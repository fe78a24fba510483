package com.pridatix.drstone.world;

/** Статус земли: кому она принадлежит и есть ли у игрока туда доступ. */
public enum LandStatus {
    /** Ничья. */
    NEUTRAL,
    /** Своя, доступ есть. */
    OWN,
    /** Чужая, доступа нет. */
    FOREIGN,
    /** Зарезервирована, доступа нет. */
    RESERVED;

    /** Есть ли здесь доступ: находиться, ломать, ставить и открывать блоки. */
    public boolean allowsAccess() {
        // RESERVED and FOREIGN both deny access; only NEUTRAL and OWN allow it.
        return this == NEUTRAL || this == OWN;
    }
}
