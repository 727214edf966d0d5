// Stand-in for Brigadier (not served by any registry here), written from what this project calls.
package com.mojang.brigadier;

import com.mojang.brigadier.tree.CommandNode;

import java.util.Map;

/** Where parsing a line stopped: the node reached, the parsed arguments and the error, if any. */
public record ParseResults<S>(String input, S source, CommandNode<S> node, Map<String, Object> arguments,
                              int start, String error) {
}
