// Intermediary stand-in for Minecraft's Camera.
package net.minecraft;

import net.minecraft.client.Camera;

public class class_4184 extends Camera {}
