// Stand-in for weather2's WindManager.
package weather2.weathersystem.wind;

public class WindManager {
    public void applyWindForceNew(Object entity, float multiplier, float maxSpeed, boolean dynamicWind) {}
}
