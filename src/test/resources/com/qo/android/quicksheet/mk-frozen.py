# Makes frozen.xlsx: sheet.xlsx with its first row frozen (a frozen pane under row 1, topLeftCell A2):
#   python3 mk-frozen.py
import zipfile

with zipfile.ZipFile('sheet.xlsx') as source, zipfile.ZipFile('frozen.xlsx', 'w', zipfile.ZIP_DEFLATED) as frozen:
    for entry in source.infolist():
        data = source.read(entry)
        if entry.filename == 'xl/worksheets/sheet1.xml':
            data = data.replace(b'<sheetView workbookViewId="0">', b'<sheetView workbookViewId="0">'
                                b'<pane ySplit="1" topLeftCell="A2" activePane="bottomLeft" state="frozen"/>')
        frozen.writestr(entry, data)
