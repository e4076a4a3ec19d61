/*
 * Turns lexer tokens into PDF values: numbers, indirect references, arrays, dictionaries, streams
 * and strings, which are decrypted when a key is given. The constructor fills a two-token window,
 * with token as the current token and lookahead as the next, and advance shifts that window. Each
 * parse path consumes exactly the tokens of one object. parseObject returns boxed Java objects,
 * while parseInto writes the type and value into a ContentToken the caller supplies. A small
 * counter, inlineImageState, handles raw inline data after an "ID" keyword so the lexer is not
 * asked to read ahead while raw data is pending.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

/**
 * a PDF parser based on a document and a lexer.
 */

final class ObjectParser {
/**
 * Xref table.
 */
private Encryptor xref;
/**
 * Lexer.
 */
PdfLexer2 lexer;
/**
 * Flag whether parsing inline data.
 */
private int inlineImageState;
/**
 * Whether or not the parser should parse streams.
 */
private boolean allowStreams;
/**
 * Current token.
 */
ContentToken token;
/**
 * Lookahead token.
 */
private ContentToken lookahead;

/**
 * Create a new parser.
 *
 * @param xref document
 * @param lexer lexer to read tokens from
 * @param allowStreams whether streams should be parsed
 */
ObjectParser(Encryptor xref, PdfLexer2 lexer, boolean allowStreams)
{
  this.xref = xref;
  this.lexer = lexer;
  this.inlineImageState = 0;
  this.allowStreams = allowStreams;
  this.token = new ContentToken();
  this.lookahead = new ContentToken();
  // Reading two tokens sets up the window that every method relies on: token is the current token
  // and lookahead the next.
  this.lexer.read(token);
  this.lexer.read(lookahead);
}

/**
 * Parse a stream.
 *
 * @param dict stream dictionary
 * @return parsed stream
 */
private PdfObject parseStream(PDFDict dict, byte[] key, int objNum, int objGen, int decodeFlags, int safeMode)
{
  lexer.clearPending();

  // The lexer has already read the "stream" keyword into lookahead, so start is the position just
  // after it.
  int start = lexer.getPosition();

  Object o = dict.get("/Length");

  if (o instanceof Integer)
  {
    int len = (Integer) o;
    if (this.xref != null)
    {
      Encryptor xref = this.xref;

      int nextOffset = 0;

      // find the first known object offset at or after the stream start
      if (xref.offsets != null && !xref.offsets.isEmpty() && start <= ((Integer) xref.offsets.lastElement()).intValue())
      {
        // A binary search finds the first known offset at or after start; offsets must be sorted
        // ascending. For example, with offsets 100, 250, 400 and start 260, imin moves to 0 and
        // then to 1, so nextOffset is 400 and len becomes 140. The guard above ensures start is at
        // most the last offset, so imax is always valid.
        int imin = -1;
        int imax = xref.offsets.size() - 1;

        while (imax - imin > 1)
        {
          int imid = (imin + imax) / 2;

          if (start > ((Integer) xref.offsets.get(imid)).intValue())
          {
            imin = imid;
          } else
          {
            imax = imid;
          }
        }

        nextOffset = ((Integer) xref.offsets.get(imax)).intValue();
      }

      // A zero nextOffset means no offset was found, so the declared Length is kept.
      if (nextOffset != 0)
      {
        len = nextOffset - start;
      }
    }

    // The second test catches int overflow, where start + len wraps to a negative value.
    if (len < 0 || start + len < start)
    {
      AppConfig.report(lexer.getPosition(), "Bad 'Length' attribute in stream");

      return null;
    }

    if (lexer.getSource() == null)
    {
      return null;
    }

    PdfDictSource subSrc = lexer.getSource().asDictSource();

    // After the seek, the first advance moves the stale "stream" token into token and reads the
    // first token after the data. The second advance makes that token current, and it is expected
    // to be "endstream".
    lexer.seek(start + len);

    advance();
    advance();

    if (token.type == 5 && token.value == "endstream")
    {
      advance();
    } else
    {
      AppConfig.report(lexer.getPosition(), "Missing 'endstream'");
      // When "endstream" is not found, the length is widened by 5000 so the child source reaches
      // past the computed end.
      len = len + 5000;
    }

    // With a key, the child source is wrapped so its bytes are decrypted using the object number
    // and generation.
    PdfObject result = subSrc.createChild(start, true, len, dict);

    if (key != null)
    {
      result = new ByteSourceStream(result, key, objNum, objGen, decodeFlags, safeMode);
    }

    return result.withDict(dict);
  } else
  {
    AppConfig.report(lexer.getPosition(), "Bad 'Length' attribute in stream");

    return null;
  }
}

/**
 * Parse an object.
 */
final Object parseObject()
{
  // With a null key, strings and streams are returned without decryption.
  return parseObject(null, 0, 0, 0, 0);
}

/**
 * Parse an object.
 */
final Object parseObject(byte[] key, int objNum, int objGen, int decodeFlags, int safeMode)
{
  Object result;

  // State 2 means advance has already handed out the token after "ID". Reading two fresh tokens
  // refills the window from the lexer's current position.
  if (inlineImageState == 2)
  {
    this.lexer.read(token);
    this.lexer.read(lookahead);
    inlineImageState = 0;
  }

  if (token.type == 2)
  {
    result = new Float(token.floatValue);
    advance();
  } else if (token.type == 5)
  {
    if (token.value == "[")
    {
      advance();
      PdfArray2 array = new PdfArray2(this.xref);

      result = array;

      while (true)
      {
        // Each element is parsed recursively, so nested arrays and dictionaries work. The loop
        // stops at "]" or at type 12, which is reported as end of file.
        if (token.type == 12 || (token.type == 5 && token.value == "]"))
        {
          break;
        }
        Object element = parseObject(key, objNum, objGen, decodeFlags, safeMode);
        array.add(element);
      }
      if (token.type == 12)
      {
        AppConfig.report(this.lexer.getPosition(), "End of file inside arrray");
      }
      // Consumes the closing "]", or the end-of-file token.
      advance();
    } else if (token.value == "<<")
    {
      advance();
      PDFDict dict = new PDFDict(this.xref);

      result = dict;

      while (true)
      {
        if (token.type == 12 || (token.type == 5 && token.value == ">>"))
        {
          break;
        }

        // A key that is not a name is reported and skipped one token at a time, so "<< 1 /A 2 >>"
        // keeps only /A with the value 2.
        if (token.type != 4)
        {
          AppConfig.report(this.lexer.getPosition(), "Dictionary key must be a name object");
          advance();
          continue;
        }

        String key2 = (String) token.value;

        advance();

        // A type 12 or 13 token after a key ends the dictionary and keeps the entries read so far.
        if (token.type == 12 || token.type == 13)
        {
          break;
        }

        Object value = this.parseObject(key, objNum, objGen, decodeFlags, safeMode);

        dict.put(key2, value);
      }
      if (token.type == 12)
      {
        AppConfig.report(this.lexer.getPosition(), "End of file inside dictionary");
      }
      // While lookahead is "stream", token is still ">>". parseStream consumes the rest itself, so
      // there is no advance here; otherwise the advance below consumes ">>".
      if (allowStreams && this.lookahead.type == 5 && this.lookahead.value == "stream")
      {
        result = this.parseStream(dict, key, objNum, objGen, decodeFlags, safeMode);

        if (result == null)
        {
          // A stream that cannot be read becomes PdfNull rather than null.
          result = PdfNull.INSTANCE;
        }
      } else
      {
        advance();
      }
    } else
    {
      result = token.value;
      advance();
    }
  } else if (token.type == 1)
  {
    int num = token.intValue;
    advance();
    // Handles "num gen R": token is now the second integer and lookahead is "R". For example, "12
    // 0 R" gives ObjectRef(12, 0) and two more advances. Otherwise only the first integer has been
    // consumed.
    if (token.type == 1 && this.lookahead.type == 5 && this.lookahead.value == "R")
    {
      result = new ObjectRef(num, token.intValue);
      advance();
      advance();
    } else
    {
      result = new Integer(num);
    }
  } else if (token.type == 6 && key != null)
  {
    // Each char is narrowed to a byte, decrypted through ByteSourceStream, and rebuilt as one char
    // per decoded byte.
    String s = ((PdfString2) token.value).value;

    byte[] data = new byte[s.length()];

    for (int i = 0; i < s.length(); i++)
    {
      data[i] = (byte) s.charAt(i);
    }

    ByteSourceStream dataStream = new ByteSourceStream(new ByteInput(data, 0, s.length(), null), key, objNum, objGen, decodeFlags, safeMode);

    dataStream.reset();

    StringBuffer buf = new StringBuffer();

    while (true)
    {
      int c = dataStream.read();

      if (c == -1)
      {
        break;
      }
      buf.append((char) (c));
    }

    result = new PdfString2(buf);
    advance();
  } else
  {
    result = token.value;
    advance();
  }

  return result;
}

/**
 * Advance a token.
 */
final void advance()
{
  // In state 1, the window shifts without reading and the state moves to 2. Lookahead is marked
  // type 14 so nothing treats it as a real token. In state 2, the state resets and a normal read
  // follows.
  if (inlineImageState > 0)
  {
    if (inlineImageState < 2)
    {
      inlineImageState++;
      ContentToken t = token;
      token = lookahead;
      lookahead = t;
      lookahead.type = 14;
      return;
    }
    inlineImageState = 0;
  } else if (lookahead.type == 5 && lookahead.value == "ID")
  {
    lexer.beginInlineData();
    inlineImageState = 1;
    ContentToken t = token;
    token = lookahead;
    lookahead = t;
    lookahead.type = 14;
    return;
  }
  ContentToken t = token;
  token = lookahead;
  lookahead = t;
  // The old current token object is reused as the buffer for the next read, so a reference to
  // token is overwritten two advances later.
  lexer.read(lookahead);
}

/**
 * Parse an object into the given token.
 */
final void parseInto(ContentToken target)
{
  // Works like parseObject but stores the type and value in target, so numbers are not boxed.
  this.parseInto(target, null, 0, 0, 0, 0);
}

/**
 * Parse an object into the given token.
 */
final void parseInto(ContentToken target, byte[] key, int objNum, int objGen, int decodeFlags, int safeMode)
{
  if (inlineImageState == 2)
  {
    this.lexer.read(token);
    this.lexer.read(lookahead);
    inlineImageState = 0;
  }

  if (token.type == 2)
  {
    target.type = 2;
    target.floatValue = token.floatValue;
    advance();
  } else if (token.type == 5)
  {
    if (token.value == "[")
    {
      advance();
      PdfArray2 array = new PdfArray2(this.xref);
      while (true)
      {
        if (token.type == 12 || (token.type == 5 && token.value == "]"))
        {
          break;
        }
        Object element = parseObject(key, objNum, objGen, decodeFlags, safeMode);
        array.add(element);
      }
      if (token.type == 12)
      {
        AppConfig.report(this.lexer.getPosition(), "End of file inside arrray");
      }
      advance();

      target.type = 7;
      target.value = array;
    } else if (token.value == "<<")
    {
      advance();
      PDFDict dict = new PDFDict(this.xref);
      while (true)
      {
        if (token.type == 12 || (token.type == 5 && token.value == ">>"))
        {
          break;
        }

        if (token.type != 4)
        {
          AppConfig.report(this.lexer.getPosition(), "Dictionary key must be a name object");
          advance();
          continue;
        }

        String key2 = (String) token.value;

        advance();

        if (token.type == 12 || token.type == 13)
        {
          break;
        }

        // target serves as scratch space for each value before dict.set; after the loop it is
        // overwritten with the dictionary or the stream.
        this.parseInto(target, key, objNum, objGen, decodeFlags, safeMode);

        dict.set(key2, target);
      }
      if (token.type == 12)
      {
        AppConfig.report(this.lexer.getPosition(), "End of file inside dictionary");
      }
      if (allowStreams && this.lookahead.type == 5 && this.lookahead.value == "stream")
      {
        PdfObject result = parseStream(dict, key, objNum, objGen, decodeFlags, safeMode);

        if (result != null)
        {
          target.type = 9;
          target.value = result;
          return;
        } else
        {
          // Only the type changes; value keeps whatever the last entry stored.
          target.type = 13;
        }
      } else
      {
        advance();
        target.type = 8;
        target.value = dict;
      }
    } else
    {
      target.type = 5;
      target.value = token.value;
      advance();
    }
  } else if (token.type == 1)
  {
    int num = token.intValue;
    advance();
    if (token.type == 1 && this.lookahead.type == 5 && this.lookahead.value == "R")
    {
      target.type = 10;
      target.value = new ObjectRef(num, token.intValue);
      advance();
      advance();
    } else
    {
      target.type = 1;
      target.intValue = num;
      // The integer is also stored as a float, so callers that read floatValue get the number.
      target.floatValue = num;
    }
  } else if (token.type == 6 && key != null)
  {
    String s = ((PdfString2) token.value).value;

    byte[] data = new byte[s.length()];

    for (int i = 0; i < s.length(); i++)
    {
      data[i] = (byte) s.charAt(i);
    }

    ByteSourceStream dataStream = new ByteSourceStream(new ByteInput(data, 0, s.length(), null), key, objNum, objGen, decodeFlags, safeMode);

    dataStream.reset();

    StringBuffer buf = new StringBuffer();

    while (true)
    {
      int c = dataStream.read();

      if (c == -1)
      {
        break;
      }
      buf.append((char) (c));
    }

    target.type = 6;
    target.value = new PdfString2(buf);
    advance();
  } else
  {
    target.type = token.type;
    target.value = token.value;
    advance();
  }
}

/**
 * Assign current token value and advance.
 */
final Object takeValue()
{
  // Boxes numbers and consumes only the current token. The window shifts without a lexer read, and
  // lookahead is left marked as type 14.
  Object result;
  switch (this.token.type)
  {
    case 1:
      result = new Integer(this.token.intValue);
      break;
    case 2:
      result = new Float(this.token.floatValue);
      break;
    default:
      result = this.token.value;
      break;
  }
  ContentToken t = token;
  this.token = lookahead;
  this.lookahead = t;
  this.lookahead.type = 14;
  return result;
}
}
