/*
 * Stand-in for MainService.AndroidBridge in the script's test: a tap at the point (scaled back from
 * deviceWidth) or a backspace, then the named step, as TouchEventTask and KeyEventTask do. The
 * other calls are recorded; report() writes them and the sent messages into #result.
 */
var calls = [];
var STEPS = { selectField: 'selectField', addNameToInput: 'addNameToInput', nowSendMessage: 'sendFinallyMessage', activeAgain: 'activeAgain' };
function record(name) {
  return function (value) { calls.push(value === undefined ? name : name + ':' + String(value).split('\n').join(',')); };
}
window.Android = {
  tap: function (x, y, next) {
    setTimeout(function () {
      var scale = window.innerWidth / deviceWidth;
      var target = document.elementFromPoint(x * scale, y * scale);
      if (target) {
        target.focus();
        target.click();
      }
      if (STEPS[next]) window[STEPS[next]]();
    }, 50);
  },
  backspace: function (next) {
    setTimeout(function () {
      document.execCommand('delete');
      if (next === 'selectContact') window.selectContact();
    }, 50);
  },
  toast: record('toast'), spamStopped: record('spamStopped'), showPage: record('showPage'),
  contactNames: record('contacts'), groupNames: record('groups'),
  fetching: record('fetching'), ready: record('ready'), failed: record('failed')
};
function sent() {
  return Array.prototype.map.call(document.querySelectorAll('.msg'), function (m) {
    return m.getAttribute('data-to') + ': ' + m.textContent;
  });
}
function report() {
  var result = document.createElement('pre');
  result.id = 'result';
  result.textContent = JSON.stringify({ calls: calls, sent: sent() });
  document.body.appendChild(result);
}
function task(name, message, frequency, time, id) {
  return btoa(JSON.stringify({ name: encodeURIComponent(name), frequency: frequency, message: encodeURIComponent(message), id: id, time: time, type: 'contactsDone' }));
}
