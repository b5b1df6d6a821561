package examples.demo;

/**
 * Example subscriber: a second module type, without devices, that reads what Demo publishes (its
 * parsed data through a ParserMessageReader when module.TYPE.readParserData is true).
 */
public class Listener extends Demo
{
    public Listener()
    {
        super(null);
    }
}
