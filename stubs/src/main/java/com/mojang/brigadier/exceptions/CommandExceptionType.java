// Stand-in for Brigadier (not served by any registry here), written from what this project calls.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
