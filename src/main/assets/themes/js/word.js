// The page side of the bridge window.telleto (DictWordDetailWebView).
function playSound(el) {
    telleto.playSound(JSON.stringify({uwid: el.getAttribute('data-uwid'), name: el.getAttribute('data-name'),
        lang: el.getAttribute('data-lang'), v: '5', startCallback: 'soundStart', endCallback: 'soundEnd'}));
}
function soundStart(data) { document.body.classList.add('playing'); }
function soundEnd(data) { document.body.classList.remove('playing'); }
function changeFontSize(data) { document.body.style.fontSize = data.font_size + 'px'; }
// A tap in a text: the app splits the text around the tap and answers popupDictCallback.
var tapped = null;
document.addEventListener('click', function (e) {
    var el = e.target;
    if (!el.classList || !el.classList.contains('text')) return;
    var range = document.caretRangeFromPoint ? document.caretRangeFromPoint(e.clientX, e.clientY) : null;
    var text = el.textContent, at = range ? range.startOffset : 0;
    tapped = {el: el, text: text, at: at};
    telleto.popupDict(JSON.stringify({action: 'highLight', prevText: text.substring(0, at), nextText: text.substring(at)}));
});
function popupDictCallback(data) {
    if (!tapped || data.action !== 'highLight') return;
    var prev = unescape(data.prevText), next = unescape(data.nextText), at = tapped.at;
    var word = prev + next, t = tapped.text;
    tapped.el.innerHTML = '';
    tapped.el.appendChild(document.createTextNode(t.substring(0, at - prev.length)));
    var hl = document.createElement('span');
    hl.className = 'hl';
    hl.textContent = word;
    tapped.el.appendChild(hl);
    tapped.el.appendChild(document.createTextNode(t.substring(at + next.length)));
    var query = '';
    for (var i = 0; i < word.length; i++) query += '%u' + ('000' + word.charCodeAt(i).toString(16)).slice(-4);
    telleto.popupDict(JSON.stringify({action: 'query', query: query}));
}
// The "more" menu's settings: {fontSize, style_type, showTilde}.
function settingDone(data) {
    document.body.className = 'style-' + data.style_type;
    document.body.style.fontSize = data.fontSize + 'px';
}
// The entry's pictures: the app answers each name with its address (imgPath); a tap shows them full screen.
var pics = document.querySelectorAll('img.pic'), picNames = [];
for (var i = 0; i < pics.length; i++) picNames.push(pics[i].getAttribute('data-name'));
if (picNames.length) {
    telleto.requestImgPath(JSON.stringify({data: picNames.map(function (n) { return {name: n}; }), successCallback: 'imgPath'}));
}
function imgPath(data) {
    pics[picNames.indexOf(data.name)].src = data.path;
}
function viewBigImg(el) {
    telleto.viewBigImg(JSON.stringify({successCallback: '', name: picNames, showName: el.getAttribute('data-name')}));
}
