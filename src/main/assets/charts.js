// 健康图表页：各界面在页面加载完后以 javascript: 调用下面的函数，数组参数都是 JSON 文本
var chart = echarts.init(document.getElementById('chart'));

// 折线图：legend 各项名字，x 时间，data 每项一组值，bands 每项一个参考范围 [低,高]，showLabel 1 时点上标值
function draw(name, unit, legend, x, data, bands, showLabel, yMin) {
    chart.setOption({
        title: {text: name, subtext: unit, left: 'center', textStyle: {fontSize: 14}},
        tooltip: {trigger: 'axis'},
        legend: {data: legend, bottom: 0},
        grid: {left: 40, right: 20, top: 50, bottom: 50},
        xAxis: {type: 'category', boundaryGap: false, data: x},
        yAxis: {type: 'value', name: unit, min: yMin},
        series: legend.map(function (n, i) {
            var band = bands[i];
            return {
                name: n, type: 'line', data: data[i] || [],
                label: {show: showLabel == 1},
                markArea: band && band.length == 2 ? {silent: true, itemStyle: {opacity: 0.1},
                    data: [[{yAxis: band[0]}, {yAxis: band[1]}]]} : undefined
            };
        })
    }, true);
}

function setChartData(name, unit, legend, x, data, bands, showLabel) {
    draw(name, unit, JSON.parse(legend), JSON.parse(x), JSON.parse(data), JSON.parse(bands), showLabel);
}

// 体温：最后一个参数是 y 轴的起点
function setTempChartData(name, unit, legend, x, data, bands, yMin) {
    draw(name, unit, JSON.parse(legend), JSON.parse(x), JSON.parse(data), JSON.parse(bands), 0, yMin);
}

// 血压：高压、低压、心率、时间（测量日期 时间）、时间戳，一次测量一项
function setECharts(high, low, heart, time, stamp) {
    draw('血压/心率', 'mmHg', ['高压', '低压', '心率'], JSON.parse(time),
        [JSON.parse(high), JSON.parse(low), JSON.parse(heart)], [[90, 140], [60, 90]], 0);
}

function setHomeECharts(high, low, heart, time, stamp) {
    setECharts(high, low, heart, time, stamp);
}

window.onresize = function () { chart.resize(); };
