package examples.demo;

/**
 * Example subscriber: a second module type, without devices, that reads what Demo publishes.
 */
public class Listener extends Demo
{
    public Listener()
    {
        super(null);
    }
}
