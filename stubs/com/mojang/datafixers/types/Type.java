// Stand-in for DataFixerUpper (com.mojang.datafixers.types.Type): data-fixer type, only passed as null.
package com.mojang.datafixers.types;

public interface Type<A> {
}
