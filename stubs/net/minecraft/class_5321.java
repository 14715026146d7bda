// Intermediary stand-in for Minecraft's ResourceKey; compared by identity.
package net.minecraft;

public final class class_5321<T> {}
