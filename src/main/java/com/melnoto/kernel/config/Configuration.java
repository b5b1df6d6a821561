/*
 * Keeps an XML configuration file as a DOM tree and addresses it by dotted paths, where db.host
 * names the host element inside db under the root. read parses the file through a filter that
 * drops whitespace-only text, and queries, edits, write() and clone all require that a load has
 * succeeded. findPath resolves a path to a node, getValues turns that node into values or child
 * paths, and addOption and removeOption edit the tree. write() saves only while the file's
 * timestamp still equals the one recorded at the last read or write.
 */
package com.melnoto.kernel.config;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLFilter;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLFilterImpl;

public class Configuration
    implements Cloneable {

    public static final String DEFAULT_EXTENSION = ".xml";
    public static final String DEFAULT_ENCODING = "UTF-8";

    /**
     * Sits between the parser and the DOM builder so that text reaches the tree only when it is
     * not all whitespace, which keeps indentation out of the nodes that findPath and getValues
     * walk.
     */
    private static class WhitespaceFilter
            extends XMLFilterImpl {

       private StringBuffer buffer;

       public void startElement(String uri, String ln, String qName, Attributes a)
               throws SAXException {
           // Each start tag replaces the buffer, so text that comes before a child element is
           // discarded.
           buffer = new StringBuffer();
           super.startElement(uri, ln, qName, a);
       }
       public void characters(char ch[], int start, int length) throws SAXException {
           if (buffer != null)
               buffer.append(ch, start, length);
       }
       public void endElement(String uri, String ln, String qName)
          throws SAXException {
           // Buffered text goes on as one characters call just before the end tag. Blank text is
           // held back, and once text is sent the buffer is nulled, so the enclosing element's end
           // tag forwards nothing more.
           if (buffer != null) {
               String s = buffer.toString();
               if (!s.trim().equals("")) {
                   super.characters(s.toCharArray(), 0, s.length());
                   buffer = null;
               }
           }
           super.endElement(uri, ln, qName);
       }
       public void ignorableWhitespace(char ch[], int start, int length)
               throws SAXException {
                // Prevent XML Filter from handling whitespace
       }

    }

    private File        m_ConfigFile;
    /**
     * Holds the file's timestamp as of construction or the last read or write; isModified compares
     * the file against it.
     */
    private long        m_LastModified = 0;
    private Document    m_Document;
    /**
     * Set only when a load completes without error.
     */
    private boolean     m_Loaded;

    /**
     * Starts unloaded, with an empty document whose root is a configuration element.
     */
    public Configuration(File configFile) {

        if (configFile == null) {
            throw new IllegalArgumentException(
                    "Configuration file parameter cannot be null"
            );

        }

        m_ConfigFile = configFile;
        m_LastModified = m_ConfigFile.lastModified();
        m_Loaded = false;

        try {
            DocumentBuilderFactory  factory;
            DocumentBuilder builder;
            Node    docelem;

            factory = DocumentBuilderFactory.newInstance();
            builder = factory.newDocumentBuilder();
            m_Document = builder.newDocument();
            docelem = m_Document.createElement("configuration");
            m_Document.appendChild(docelem);

        } catch (ParserConfigurationException ex) {
            throw new ConfigurationException(ex);

        }

    }

    private void assertIfNotLoaded() {
        if (!m_Loaded) {
            throw new ConfigurationException(
                    "Configuration not yet loaded without errors"
            );

        }

    }

    /**
     * Resolves a dotted key one segment per tree level, starting among the root element's
     * children. For db.host (length 7), db matches at offset 0 and index 3 falls just past the
     * dot, so the search moves into db's children at offset 3. host then gives index 8, past the
     * end, and that node is returned. Only the first sibling that matches a segment is followed,
     * and null means nothing matched.
     */
    private Node findPath(String key) {
        Node    parent;
        Node    node;

        if (key.endsWith(".")) {
            throw new IllegalArgumentException("Key cannot end with '.'");
        }

        int keylen = key.length();
        int keyind = 0;

        parent = m_Document.getDocumentElement();
        node = parent.getFirstChild();
        while (node != null) {

            String name = node.getNodeName();
            int namelen = name.length();

            if (! key.regionMatches(keyind, name, 0, namelen)) {
                node = node.getNextSibling();
                continue;
            }

            int index = keyind + namelen + 1;

            // See if we've fully matched the name. Either we're at the end
            // of the string, or we're at a token boundary.
            if ((index <= keylen) && key.charAt(index - 1) != '.') {
                // The name covers only part of the segment, as node a does against key ab.c, so
                // the next sibling is tried.
                node = node.getNextSibling();
                continue;
            }

            if (index > keylen) {
                break;
            }

            keyind = index;
            parent = node;
            node = node.getFirstChild();
        }

        return(node);
    }

    /**
     * If the node's first non-comment child is text or CDATA, this returns that text from the node
     * and from every later sibling of the same name, so repeated elements give several values. If
     * that child is an element, it returns the distinct names of the node's non-comment children
     * instead. It returns null when the node has no children or only comments.
     */
    private String[] getValues(Node node, boolean strip) {

        ArrayList   results = new ArrayList();

        Node    child = node.getFirstChild();

        if (child == null) {
            return null;
        }

        for (short type = child.getNodeType();
                type == Node.COMMENT_NODE;
                type = child.getNodeType()) {

            child = child.getNextSibling();

            if (child == null) {
                return null;
            }

        }

        short type = child.getNodeType();

        if (type == Node.TEXT_NODE || type == Node.CDATA_SECTION_NODE) {

            String name = node.getNodeName();

            // Empty siblings add nothing, and only the first child of each sibling is read.
            while (node != null) {

                if (node.getNodeType() != Node.COMMENT_NODE &&
                        name.equals(node.getNodeName())) {

                    child = node.getFirstChild();
                    if (child == null) {
                        // an empty element adds no value
                    } else if (child.getNodeType() == Node.TEXT_NODE) {
                        results.add(child.getNodeValue());

                    } else if (child.getNodeType() == Node.CDATA_SECTION_NODE) {
                        results.add(child.getNodeValue());

                    }

                }

                node = node.getNextSibling();

            }

        } else if (type == Node.ELEMENT_NODE) {

            String  name;

            // For db under the root the prefix is "db.", so children host and port give db.host
            // and db.port, or host and port when strip is set.
            name = strip ? "" : generatePrefix(node);
            while (child != null) {
                String  text = name + child.getNodeName();
                if (child.getNodeType() != Node.COMMENT_NODE &&
                            ! results.contains(text)) {
                    results.add(text);
                }
                child = child.getNextSibling();
            }

        }

        // Any other node type collects nothing and yields an empty array.
        return(
                (String[])results.toArray(new String[]{}));

    }

    /**
     * Builds the dotted path by prepending each ancestor's name and a dot while climbing to the
     * root element, so db gives "db.".
     */
    private String generatePrefix(Node node) {
        StringBuffer    buffer = new StringBuffer();

        for (Node top = m_Document.getDocumentElement(); node != top;
                node = node.getParentNode()) {
            buffer.insert(0, ".").insert(0, node.getNodeName());
        }

        return(buffer.toString());
    }

    /**
     * Parses through WhitespaceFilter and an identity Transformer; m_Document is replaced only
     * after the transform succeeds.
     */
    private final void load(Reader in)
            throws IOException {

        SAXParserFactory    saxFactory;
        SAXParser   saxParser;
        XMLReader   reader;
        DOMResult   result;
        Source  source;

        saxFactory = SAXParserFactory.newInstance();
        try {
            // do not resolve external entities
            saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            saxParser = saxFactory.newSAXParser();
            reader = saxParser.getXMLReader();

            // create a filter
            XMLFilter filter = new WhitespaceFilter();
            filter.setParent(reader);

            // prepare input source
            source = new SAXSource(filter, new InputSource(in));

            // prepare result
            result = new DOMResult();

            // create and call Transformer
            TransformerFactory transformerFactory = TransformerFactory.
                    newInstance();

            Transformer transformer = transformerFactory.
                    newTransformer();

            transformer.transform(source, result);

            // get result
            m_Document = (Document) result.getNode();

        } catch (SAXException ex) {
            // Parser and transform failures are rethrown as IOException carrying only the original
            // exception's text.
            throw new IOException(ex.toString());

        } catch (ParserConfigurationException ex) {
            throw new IOException(ex.toString());

        } catch (TransformerException ex) {
            throw new IOException(ex.toString());

        }

    }

    public final String getPath() {
        return(m_ConfigFile.getAbsolutePath());
    }

    /**
     * Writes UTF-8 to the file, but only when the file's timestamp still matches the recorded one,
     * so edits made on disk since the last read are not overwritten.
     */
    public final synchronized void write()
            throws IOException {

        assertIfNotLoaded();
        if (isModified()) {
            throw new IOException(
                    "Configuration file has been modified on disk, cannot write "
                            + "configuration until it has been read"
            );

        }

        try {
            Writer  writer = new BufferedWriter(
                    new OutputStreamWriter(
                            new FileOutputStream(m_ConfigFile),
                            DEFAULT_ENCODING
                    ));

            write(writer, true);

        } finally {
            // The new timestamp is recorded even when writing fails.
            m_LastModified = m_ConfigFile.lastModified();
        }

    }

    /**
     * Unlike write(), this serializes to any writer without checking the loaded flag or the file's
     * timestamp.
     */
    public final synchronized void write(Writer writer, boolean close)
            throws IOException {

        StreamResult    result;
        DOMSource   source;
        TransformerFactory  factory;
        Transformer transformer;

        result = new StreamResult(writer);
        try {

            source = new DOMSource(m_Document);

            factory = TransformerFactory.newInstance();
            transformer = factory.newTransformer();
            transformer.setOutputProperty(OutputKeys.METHOD, "xml");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(
                    "{http://xml.apache.org/xslt}indent-amount", "2"
            );
            transformer.transform(source, result);

        } catch (Exception ex) {
            throw new IOException(ex.toString());

        } finally {
            // The writer is flushed and closed only when close is true, and this happens even if
            // the transform failed.
            if (close) {
                writer.flush();
                writer.close();

            }

        }

    }

    /**
     * The timestamp is recorded before parsing. A missing or empty file, or a parse failure,
     * surfaces as ConfigurationException and leaves the previous document and loaded flag
     * unchanged.
     */
    public final synchronized void read()
            throws ConfigurationException {

        try {

            // Load the configuration (if it exists)
            //
            if (m_ConfigFile.length() > 0) {
                m_LastModified = m_ConfigFile.lastModified();
                Reader in = new BufferedReader(
                                new InputStreamReader(
                                        new FileInputStream(m_ConfigFile),
                                    DEFAULT_ENCODING
                        )
                    );
                try {
                    load(in);
                } finally {
                    in.close();
                }

            } else {
                // A file that does not exist also reports length 0, so both cases arrive here.
                throw new FileNotFoundException(
                        "Configuration file " + m_ConfigFile + " cannot be found "
                                + "or is empty"
                );

            }

            m_Loaded = true;

        } catch (IOException e) {
            throw new ConfigurationException(e);

        } finally {
            // Wakes any thread waiting on this instance, whether the read succeeded or not.
            notifyAll();

        }

    }

    /**
     * Loads from the caller's reader without updating the recorded timestamp and without closing
     * the reader.
     */
    public synchronized void read(Reader reader)
            throws IOException {

        try {
            load(reader);
            m_Loaded = true;

        } finally {
            notifyAll();
        }

    }

    public synchronized String[] getMultiOption(String name, boolean strip) {
        String[]    options;
        Node    node;

        assertIfNotLoaded();
        node = findPath(name);

        if (node == null) {
            options = null;
            
        } else {
            options = getValues(node, strip);

        }

        return options;
    }

    public String[] getMultiOption(String name, String[] dflt) {
        String  options[];

        options = getMultiOption(name);
        return (options != null) ? options : dflt;
    }

    public synchronized String[] getMultiOption(String name) {
        return getMultiOption(name, false);
    }

    public synchronized String getOption(
            String name,
            boolean strip
    ) {
        String  result;
        String  options[];

        options = getMultiOption(name, strip);
        // For a repeated element, the first value in document order wins.
        result = (options == null) ? null : options[0];

        return(result);
    }

    public String getOption(String name, String dflt) {
        String  option;

        option = getOption(name);
        return (option != null) ? option : dflt;
    }

    public synchronized String getOption(String name) {
        return getOption(name, false);
    }

    /**
     * Adds value under a dotted name. A new single-segment name, or an existing one, gets value as
     * a child element, so it must be a valid XML name. An existing dotted name gets a same-named
     * sibling holding value as text. Otherwise the missing trailing categories are built around
     * value as text and appended to the deepest ancestor that exists.
     */
    public synchronized void addOption(String name, String value) {
        
        ArrayList   cats;
        Node        node;
        int         index;

        assertIfNotLoaded();

        cats = new ArrayList();
        node = null;

        // Look for the deepest existing node in the hierarchy,
        // remembering the missing categories (innermost first).
        //
        index = name.lastIndexOf('.');
        // Strips segments from the right until a prefix resolves. For a.b.c where only a exists,
        // cats becomes [c] and then [c, b], and the loop stops at a.
        while (((node = findPath(name)) == null) && (index >= 0)) {
            cats.add(name.substring(index + 1));
            name = name.substring(0, index);
            index = name.lastIndexOf('.');
        }

        if (node == null) {

            // A missing single-segment name becomes a new top-level element; a dotted name whose
            // first segment is missing is rejected.
            if ((index < 0) && cats.isEmpty()) {
                // Creating a top level element
                    
                Element node2 = m_Document.createElement(name);
                Element temp = m_Document.createElement(value);
                node2.appendChild(temp);

                m_Document.getDocumentElement().appendChild(node2);
                
                return;

            } else {
                throw new ConfigurationException(
                        "Cannot add '" + value + "' since category"
                                + " '" + name + "' does not exist"
                );

            }

        } else if (index < 0) {


            if (cats.isEmpty()) {
                // Simply add a new node at this level
                //
                Element newNode = m_Document.createElement(value);
                node.appendChild(newNode);

            } else {
                // Have to build up hierarchy, from the text outwards
                //
                Node newNode = m_Document.createTextNode(value);
                // cats holds the innermost name first, so for a.b.c the text is wrapped in c and
                // then in b before b is appended to a.
                int length = cats.size();

                for (int idx=0; idx<length; ++idx) {

                    Element temp = m_Document.createElement((String)cats.get(idx));
                    temp.appendChild(newNode);
                    newNode = temp;

                }

                node.appendChild(newNode);

            }

        } else if (cats.isEmpty()) {

            // The full name exists, so for db.host a second host element is appended under db,
            // which gives getValues one more value.
            Element newNode = m_Document.createElement(node.getNodeName());
            Node t1 = m_Document.createTextNode(value);
            newNode.appendChild(t1);

            node.getParentNode().appendChild(newNode);

        } else {

            Node newNode = m_Document.createTextNode(value);
            int length = cats.size();

            for (int idx=0; idx<length; ++idx) {

                Element temp = m_Document.createElement((String)cats.get(idx));
                temp.appendChild(newNode);
                newNode = temp;

            }

            node.appendChild(newNode);

        }

    }

    /**
     * Removes the element along with every later sibling of the same name, which drops all of its
     * values. A missing name is ignored, and names without a dot are never removed.
     */
    public synchronized void removeOption(String name) {

        Node    node, parent, nxt;
        int     index;
        String  search;

        assertIfNotLoaded();
        index = name.lastIndexOf('.');
        node = findPath(name);

        if ((index >= 0) && (node != null)) {

            search = node.getNodeName();
            parent = node.getParentNode();
            while (node != null) {
                // The next sibling is fetched before removeChild detaches nxt.
                nxt = node;
                node = node.getNextSibling();
                if (search.equals(nxt.getNodeName())) {
                    parent.removeChild(nxt);
                }
            }

        }
        
    }

    /**
     * For db.host and x, this removes every host under db, and addOption then appends a single
     * host holding x. For a name without a dot nothing is removed first.
     */
    public synchronized void setOption(String name, String value) {
        removeOption(name);
        addOption(name, value);
    }

    /**
     * File.lastModified gives 0 for a missing file, and that case is reported as an exception
     * rather than as a modification.
     */
    public final synchronized boolean isModified() {
        long    time;

        time = m_ConfigFile.lastModified();

        if (time == 0) {
            throw new ConfigurationException(
                    "Cannot find configuration file: " + m_ConfigFile
            );

        } else {
            return(time != m_LastModified);

        }

    }

    public final synchronized boolean isLoaded() {
        return(m_Loaded);
    }

    /**
     * Once the recorded time is 0, any existing file counts as modified, so write() refuses until
     * the next read.
     */
    public final synchronized void resetModified() {
        m_LastModified = 0;
    }

    /**
     * Afterwards queries, edits, write() and clone throw until a read succeeds.
     */
    public final synchronized void clear() {
        m_Loaded = false;
        m_Document = null;
    }

    /**
     * Deep-copies the DOM and keeps the same file and recorded timestamp, so the copy can be
     * edited and written back while the file stays unchanged. Only a loaded instance can be
     * cloned.
     */
    public synchronized Object clone() {

        try {
            assertIfNotLoaded();
            Configuration       config;

            config = (Configuration)super.clone();
            config.m_ConfigFile = m_ConfigFile.getAbsoluteFile();
            config.m_LastModified = m_LastModified;
            config.m_Document = (Document)m_Document.cloneNode(true);
            config.m_Loaded = m_Loaded;

            return(config);

        } catch (CloneNotSupportedException ex) {
            throw new InternalError("Clone not supported: " + ex.toString());
        }

    }

}
