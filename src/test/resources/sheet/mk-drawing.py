# Makes drawing.xls (author Ann Author): a sheet "Data" with numbers in A1:A4, a comment on B2, a text box, a line,
# a PNG picture and a bar chart of A1:A4, written as a flat ODS file and saved as .xls by
# LibreOffice Calc (Debian's libreoffice-calc-nogui):
#   python3 mk-drawing.py && soffice --headless --convert-to 'xls:MS Excel 97' drawing.fods
import base64, struct, zlib


def png(width, height, rgb):
    raw = b''.join(b'\x00' + bytes(rgb) * width for _ in range(height))

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


image = base64.b64encode(png(4, 3, (200, 30, 30))).decode()
comment = ('<table:table-cell><office:annotation><dc:creator>Tester</dc:creator>'
           '<text:p>Check this</text:p></office:annotation></table:table-cell>')
rows = ''.join('<table:table-row><table:table-cell office:value-type="float" office:value="%d"><text:p>%d</text:p>'
               '</table:table-cell>%s</table:table-row>' % (v, v, comment if i == 1 else '')
               for i, v in enumerate([3, 5, 2, 7]))
open('drawing.fods', 'w').write('''<?xml version="1.0" encoding="UTF-8"?>
<office:document xmlns:office="urn:oasis:names:tc:opendocument:xmlns:office:1.0" xmlns:table="urn:oasis:names:tc:opendocument:xmlns:table:1.0"
 xmlns:text="urn:oasis:names:tc:opendocument:xmlns:text:1.0" xmlns:draw="urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"
 xmlns:svg="urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0" xmlns:chart="urn:oasis:names:tc:opendocument:xmlns:chart:1.0"
 xmlns:dc="http://purl.org/dc/elements/1.1/" xmlns:meta="urn:oasis:names:tc:opendocument:xmlns:meta:1.0"
 office:version="1.2" office:mimetype="application/vnd.oasis.opendocument.spreadsheet">
<office:meta><meta:initial-creator>Ann Author</meta:initial-creator></office:meta>
<office:body><office:spreadsheet><table:table table:name="Data">
<table:shapes>
<draw:rect draw:name="Box" svg:x="6cm" svg:y="0.2cm" svg:width="3cm" svg:height="1.2cm"><text:p>Note box</text:p></draw:rect>
<draw:line draw:name="Rule" svg:x1="6cm" svg:y1="2cm" svg:x2="9cm" svg:y2="2.5cm"/>
<draw:frame draw:name="Picture" svg:x="10cm" svg:y="0.2cm" svg:width="2cm" svg:height="1.5cm"><draw:image><office:binary-data>%s</office:binary-data></draw:image></draw:frame>
<draw:frame draw:name="Chart" svg:x="1cm" svg:y="3cm" svg:width="8cm" svg:height="5cm"><draw:object>
<office:document office:mimetype="application/vnd.oasis.opendocument.chart" office:version="1.2"><office:body><office:chart>
<chart:chart chart:class="chart:bar" svg:width="8cm" svg:height="5cm"><chart:plot-area table:cell-range-address="Data.A1:Data.A4">
<chart:axis chart:dimension="x" chart:name="primary-x"/><chart:axis chart:dimension="y" chart:name="primary-y"/>
<chart:series chart:values-cell-range-address="Data.A1:Data.A4" chart:class="chart:bar"/>
</chart:plot-area></chart:chart></office:chart></office:body></office:document></draw:object></draw:frame>
</table:shapes>
<table:table-column table:number-columns-repeated="3"/>
%s
</table:table></office:spreadsheet></office:body></office:document>''' % (image, rows))
