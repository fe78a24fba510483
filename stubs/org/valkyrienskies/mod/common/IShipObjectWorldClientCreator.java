// Stand-in for Valkyrien Skies (org.valkyrienskies.mod.common.IShipObjectWorldClientCreator): the client's ship world hooks.
package org.valkyrienskies.mod.common;

public interface IShipObjectWorldClientCreator {
    void createShipObjectWorldClient();

    void deleteShipObjectWorldClient();
}
