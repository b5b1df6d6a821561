package examples.demo;

import com.melnoto.kernel.Device;

/**
 * Example device: the module's devices get their properties from the module configuration.
 */
public class DemoDevice extends Device
{
    private Integer threshold;

    public Integer getThreshold() { return threshold; }
    public void setThreshold(Integer threshold) { this.threshold = threshold; }
}
