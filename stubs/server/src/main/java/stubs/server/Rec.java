/*
 * Part of the stand-in for the app's ShippingDataService backend, written for this project.
 */
package stubs.server;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One object of the backend in the app's wire vocabulary: an element name, its text fields and its
 * nested objects (a list is an object whose children are the items). The data file, the parsed
 * requests and the answers all use it, so a stored Order is written back as it was read.
 */
public class Rec {
    public final String name;
    public final Map<String, String> fields = new LinkedHashMap<>();
    public final List<Rec> children = new ArrayList<>();

    public Rec(String name) {
        this.name = name;
    }

    /** The field's text, or null when absent. */
    public String get(String field) {
        return fields.get(field);
    }

    /** True when the field is present and not empty. */
    public boolean has(String field) {
        String value = fields.get(field);
        return value != null && !value.isEmpty();
    }

    /** Sets a field; a null value removes it. Returns this for chaining. */
    public Rec set(String field, String value) {
        if (value == null)
            fields.remove(field);
        else
            fields.put(field, value);
        return this;
    }

    public Rec add(Rec child) {
        children.add(child);
        return this;
    }

    /** The first nested object of that name, or null. */
    public Rec child(String childName) {
        for (Rec c : children)
            if (c.name.equals(childName))
                return c;
        return null;
    }

    /** The nested object of that name, added empty when missing. */
    public Rec ensureChild(String childName) {
        Rec c = child(childName);
        if (c == null) {
            c = new Rec(childName);
            children.add(c);
        }
        return c;
    }

    /** The items of the nested list of that name; empty when the list is missing. */
    public List<Rec> items(String listName) {
        Rec list = child(listName);
        return list == null ? new ArrayList<Rec>() : list.children;
    }

    /** A deep copy under another element name. */
    public Rec copy(String newName) {
        Rec c = new Rec(newName);
        c.fields.putAll(fields);
        for (Rec child : children)
            c.children.add(child.copy(child.name));
        return c;
    }

    public Rec copy() {
        return copy(name);
    }

    /**
     * Writes the object as XML elements: each field as a leaf element, then each nested object.
     * An object with nothing in it is written nil, which the client reads as an empty list or
     * object (an empty element would be read as an empty string). The prefix i must be bound to
     * the XML schema instance namespace by an enclosing element.
     */
    public void write(StringBuilder out) {
        if (fields.isEmpty() && children.isEmpty()) {
            out.append('<').append(name).append(" i:nil=\"true\"/>");
            return;
        }
        out.append('<').append(name).append('>');
        writeContent(out);
        out.append("</").append(name).append('>');
    }

    /** Writes the fields and nested objects without the enclosing element. */
    public void writeContent(StringBuilder out) {
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (field.getValue().isEmpty()) {
                out.append('<').append(field.getKey()).append("/>");
            } else {
                out.append('<').append(field.getKey()).append('>');
                escape(field.getValue(), out);
                out.append("</").append(field.getKey()).append('>');
            }
        }
        for (Rec child : children)
            child.write(out);
    }

    static void escape(String text, StringBuilder out) {
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '&')
                out.append("&amp;");
            else if (ch == '<')
                out.append("&lt;");
            else if (ch == '>')
                out.append("&gt;");
            else
                out.append(ch);
        }
    }

    /**
     * Reads an element of a request (prefixes dropped): a child element with child elements of
     * its own becomes a nested object, any other one a field holding its text. Nil elements are
     * left out, as the app's null values.
     */
    static Rec fromRequest(Element element) {
        Rec rec = new Rec(localName(element));
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element))
                continue;
            Element e = (Element) n;
            if (hasElementChild(e))
                rec.children.add(fromRequest(e));
            else if (!isNil(e))
                rec.fields.put(localName(e), e.getTextContent());
        }
        return rec;
    }

    /**
     * Reads an element of the data file: attributes become fields, a child element with only text
     * becomes a field holding the trimmed text, any other child element (also an empty one, i.e.
     * an empty list) becomes a nested object.
     */
    static Rec fromData(Element element) {
        Rec rec = new Rec(element.getTagName());
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++)
            rec.fields.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element))
                continue;
            Element e = (Element) n;
            String text = e.getTextContent().trim();
            if (e.getAttributes().getLength() == 0 && !hasElementChild(e) && !text.isEmpty())
                rec.fields.put(e.getTagName(), text);
            else
                rec.children.add(fromData(e));
        }
        return rec;
    }

    static String localName(Node node) {
        String name = node.getNodeName();
        return name.substring(name.indexOf(':') + 1);
    }

    static boolean hasElementChild(Element element) {
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                return true;
        return false;
    }

    private static boolean isNil(Element element) {
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++)
            if (localName(attributes.item(i)).equals("nil") && "true".equals(attributes.item(i).getNodeValue()))
                return true;
        return false;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        write(out);
        return out.toString();
    }
}
