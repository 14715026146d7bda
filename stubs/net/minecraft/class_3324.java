// Intermediary stand-in for Minecraft's PlayerList.
package net.minecraft;

public class class_3324 {
    public int method_38651() { return 10; }
}
