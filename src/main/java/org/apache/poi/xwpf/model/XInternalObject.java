/*
 * Holds an object placed in a run's text, either read from OOXML by the parser constructor or
 * built from .doc character properties. When it is read from XML, parseBody takes the picture data
 * from its parsed children; otherwise callers pass the data in. The picture index and the embedded
 * bytes are set separately through their setters.
 */
package org.apache.poi.xwpf.model;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.hwpf.usermodel.CharacterProperties;
import org.xmlpull.v1.XmlPullParser;

import unnamed.InternalObjectData;
import unnamed.ParseContext2;

/**
 * An object placed in the text of a run: a picture, or an embedded object with its data, with the
 * .doc character properties of its run when it comes from a .doc.
 */
public class XInternalObject extends XPOIStubObject {

    /**
     * The document is transient, so it is not kept when the object is serialized; only the parser
     * constructor sets it.
     */
    private transient ParseContext2 document;
    private InternalObjectData data;
    private byte[] objectData;
    /**
     * Stays -1 until setPictureIndex gives an index.
     */
    private int pictureIndex = -1;
    private CharacterProperties characterProperties;

    public XInternalObject(XmlPullParser parser, ParseContext2 document) {
        super(parser);
        this.document = document;
    }

    public XInternalObject(CharacterProperties characterProperties) {
        this.characterProperties = characterProperties;
    }

    public XInternalObject(CharacterProperties characterProperties, InternalObjectData data) {
        this.characterProperties = characterProperties;
        this.data = data;
    }

    /** The content: a picture. */
    public final InternalObjectData getData() {
        return data;
    }

    public final void setData(InternalObjectData data) {
        this.data = data;
    }

    /** The embedded object's bytes, or null. */
    public final byte[] getObjectData() {
        return objectData;
    }

    public final void setObjectData(byte[] objectData) {
        this.objectData = objectData;
    }

    /** The index of the picture in the .doc's data stream; -1 when there is none. */
    public final int getPictureIndex() {
        return pictureIndex;
    }

    public final void setPictureIndex(int pictureIndex) {
        this.pictureIndex = pictureIndex;
    }

    /** The .doc character properties of the run holding it, or null. */
    public final CharacterProperties getCharacterProperties() {
        return characterProperties;
    }

    /** Picture children become its content. */
    @Override
    public void parseBody() {
        // Scans all children, so with several picture children the last one wins; with none, data
        // keeps its earlier value.
        for (XPOIStubObject child : this) {
            if (child instanceof InternalObjectData) {
                data = (InternalObjectData) child;
            }
        }
    }
}
